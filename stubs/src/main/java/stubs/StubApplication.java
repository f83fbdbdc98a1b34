// Stand-in for what the eltavel sdk service calls and can't reach here: the sys-service, outpatient-service
// and hs-service services, the drug trace-code platform (HTTP, port 9090) and a mail server (SMTP, port 3025).
// Not part of the service; it keeps everything in memory.
package stubs;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.subethamail.smtp.server.SMTPServer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class StubApplication {

    public static void main(String[] args) {
        SpringApplication.run(StubApplication.class, args);
    }

    /** The answer shape of the remote services: {code, msg, data}. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> error(String msg) {
        Map<String, Object> answer = ok(null);
        answer.put("code", 500);
        answer.put("msg", msg);
        return answer;
    }

    /** A MyBatis-Plus Page shape of the rows; size -1 gives all rows. */
    static Map<String, Object> page(List<?> rows, Integer current, Integer size) {
        int from = 0;
        int to = rows.size();
        if (size != null && size > 0) {
            from = Math.min(rows.size(), ((current == null ? 1 : current) - 1) * size);
            to = Math.min(rows.size(), from + size);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", rows.subList(from, to));
        page.put("total", rows.size());
        page.put("size", size);
        page.put("current", current);
        return page;
    }

    /** The mail receiver: prints sender, recipients, subject and body of each mail. */
    @Bean(initMethod = "start", destroyMethod = "stop")
    SMTPServer smtpServer(@Value("${smtp.port}") int port) {
        return SMTPServer.port(port).messageHandler((context, from, to, data) -> {
            try {
                MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()), new ByteArrayInputStream(data));
                System.out.println("mail from " + from + " to " + to + "\nsubject: " + mail.getSubject() + "\n" + text(mail));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).build();
    }

    private static String text(Part part) throws Exception {
        if (!(part.getContent() instanceof Multipart multipart)) {
            return String.valueOf(part.getContent());
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < multipart.getCount(); i++) {
            text.append(text(multipart.getBodyPart(i)));
        }
        return text.toString();
    }
}
