/*
 * Replacement for the platform's REST client, which no registry serves: real HTTP through
 * java.net.http to the base URL in the system property "collector.rest.url" (default
 * http://127.0.0.1:18080, where the collector stand-in listens).
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class Restful {
    public static final String BASE_URL_PROPERTY = "collector.rest.url";

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080";

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * Sends the request to the base URL plus path; a refused connection or any I/O failure is a
     * ServiceException.
     */
    public RestfulResponse send(String method, String path, RestfulParametes params, RestfulOptions options)
            throws ServiceException {
        String raw = params.getRawData();
        HttpRequest.Builder builder = HttpRequest.newBuilder(
                URI.create(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + path))
                .method(method, raw == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(raw, StandardCharsets.UTF_8));
        params.getHeaders().forEach(builder::header);
        try {
            HttpResponse<InputStream> rsp = client.send(builder.build(), HttpResponse.BodyHandlers.ofInputStream());
            try (InputStream body = rsp.body()) {
                String content = new String(body.readNBytes(options.getBodySize()), StandardCharsets.UTF_8);
                return new RestfulResponse(rsp.statusCode(), content);
            }
        } catch (IOException e) {
            throw new ServiceException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException(e);
        }
    }
}
