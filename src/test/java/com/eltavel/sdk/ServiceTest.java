/*
 * Base for integration tests: boots the whole application on a random port, points the three Feign
 * service names and syt.url at one shared MockWebServer, and offers helpers to queue canned JSON
 * answers, take recorded outgoing requests and call the application's endpoints over HTTP. Queued
 * answers are served oldest first, so a test enqueues them in the order the application calls out.
 * Before each test the answer queue and the recorded requests are reset.
 */
package com.eltavel.sdk;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The whole service on a random port, on the MariaDB databases of the README; the remote services and the
 * trace-code platform are played by one mock HTTP server.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTest {

    /**
     * Static so the DynamicPropertySource method can read its URL before the context starts; every
     * subclass shares this one server.
     */
    protected static final MockWebServer REMOTE = new MockWebServer();

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @DynamicPropertySource
    static void remote(DynamicPropertyRegistry registry) {
        String url = REMOTE.url("/").toString();
        // Spring Cloud's simple discovery client resolves each service name to this one URI, so
        // all calls land here and differ only by path, e.g. /hs-service/hsUpload/goodsSale.
        for (String service : new String[] {"sys-service", "hs-service", "outpatient-service"}) {
            registry.add("spring.cloud.discovery.client.simple.instances." + service + "[0].uri", () -> url);
        }
        registry.add("syt.url", () -> url + "syt");
    }

    @BeforeEach
    void forgetRequests() throws InterruptedException {
        // A new QueueDispatcher drops answers an earlier test queued but never used.
        REMOTE.setDispatcher(new QueueDispatcher());
        while (REMOTE.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
            // drops the answers and requests of an earlier test
        }
    }

    protected static void reply(String json) {
        REMOTE.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    protected static RecordedRequest taken() throws InterruptedException {
        // Waits up to five seconds, so a call made on another thread is still caught; no call
        // within that time fails the test.
        RecordedRequest request = REMOTE.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request, "no remote call");
        return request;
    }

    /** POSTs the JSON body with the header name, value pairs; the answer as JSON. */
    protected JSONObject post(String path, String json, String... headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        // Headers come as name, value pairs, e.g. "tenantId", "5"; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < headers.length; i += 2) {
            httpHeaders.add(headers[i], headers[i + 1]);
        }
        // Read as a String and parsed with fastjson, so tests inspect fields without a typed
        // class.
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(json, httpHeaders), String.class));
    }

    protected JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject(path, String.class));
    }
}
