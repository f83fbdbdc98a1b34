/*
 * Builds one multipart HTML mail with MimeMessageHelper and sends it through Spring's
 * JavaMailSender; the caller gives sender, subject and HTML text in EmailEntity, while the
 * recipients come from mail.to, which Spring splits on commas into the array.
 */
package com.eltavel.sdk.util;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;
import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

@Component
public class SendMailUtils {

    @Autowired
    private JavaMailSender javaMailSender;

    /**
     * The recipients, from setting mail.to.
     */
    @Value("${mail.to}")
    private String[] to;

    public void sendHtmlEmail(EmailEntity entity) {
        MimeMessage message = javaMailSender.createMimeMessage();
        try {
            // true makes the message multipart, which the mail test unwraps twice to reach the
            // HTML; UTF-8 keeps Chinese text intact.
            MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
            helper.setFrom(entity.getFrom());
            helper.setTo(to);
            helper.setSubject(entity.getSubject());
            helper.setText(entity.getText(), true);
        } catch (MessagingException e) {
            // The checked MessagingException becomes Spring's unchecked MailPreparationException,
            // and nothing is sent.
            throw new MailPreparationException(e);
        }
        // send stays outside the try, so its MailException reaches the caller unchanged.
        javaMailSender.send(message);
    }

    @Data
    public static class EmailEntity {
        private String from;
        private String subject;
        private String text;
    }
}
