// Stand-in for the hs-service service: keeps and prints each goods sale (3505) it receives; not part of the service.
package stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HsServiceStub {

    private final List<Map<String, Object>> sales = new CopyOnWriteArrayList<>();

    @PostMapping("/hs-service/hsUpload/goodsSale")
    Map<String, Object> goodsSale(@RequestBody Map<String, Object> sale) {
        sales.add(sale);
        System.out.println("goods sale " + sales.size() + ": " + sale);
        return StubApplication.ok(sales.size());
    }
}
