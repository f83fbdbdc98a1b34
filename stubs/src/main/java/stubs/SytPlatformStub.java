// Stand-in for the drug trace-code platform: looks scanned codes up in a data file (setting syt.codes-file);
// not part of the service.
package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SytPlatformStub {

    /** the products, each with produce_info_list[].codes[].code */
    private final List<Map<String, Object>> products;

    SytPlatformStub(@Value("${syt.codes-file}") Resource codesFile, ObjectMapper mapper) throws IOException {
        products = mapper.readValue(codesFile.getInputStream(), new TypeReference<>() { });
    }

    /** The products that one of whose codes is the scanned code. */
    @SuppressWarnings("unchecked")
    @PostMapping("/syt/inScanCodeInfo")
    Map<String, Object> inScanCodeInfo(@RequestBody Map<String, Object> scan) {
        String code = String.valueOf(scan.get("code"));
        List<Map<String, Object>> codeInfo = products.stream()
                .filter(p -> ((List<Map<String, Object>>) p.get("produce_info_list")).stream()
                        .flatMap(i -> ((List<Map<String, Object>>) i.get("codes")).stream())
                        .anyMatch(c -> code.equals(String.valueOf(c.get("code")))))
                .toList();
        if (codeInfo.isEmpty()) {
            return Map.of("msg_code", "1", "msg_info", "追溯码" + code + "不存在");
        }
        return Map.of("msg_code", "0", "msg_info", "成功", "result", Map.of("code_info", codeInfo));
    }
}
