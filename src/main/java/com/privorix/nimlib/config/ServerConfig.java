/*
 * Lists the server environments; testServer is true only when ServerEnvs.SERVER is TEST, and
 * DemoServers uses that to choose its host.
 */
package com.privorix.nimlib.config;

final class ServerConfig {
    public enum ServerEnv {
        TEST("t"), PRE_REL("p"), REL("r");
        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }

    }


    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }


}
