package com.zalroria.step;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import server.CoinServer;

/**
 * The app's coin and account server (stubs/server/CoinServer) on a free port on 127.0.0.1, with the
 * app pointed at it through the system property step.server.url. A JUnit rule, or by hand:
 * try (CoinServerRule server = new CoinServerRule().start()) { ... }.
 */
public final class CoinServerRule extends ExternalResource implements AutoCloseable {
    public HttpServer server;
    private String previousUrl;

    public CoinServerRule start() throws Exception {
        this.server = CoinServer.start(0);
        this.previousUrl = System.getProperty("step.server.url");
        System.setProperty("step.server.url", "http://127.0.0.1:" + this.server.getAddress().getPort() + "/");
        return this;
    }

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        close();
    }

    @Override
    public void close() {
        CoinServer.stop();
        if (this.previousUrl == null) {
            System.clearProperty("step.server.url");
        } else {
            System.setProperty("step.server.url", this.previousUrl);
        }
    }
}
