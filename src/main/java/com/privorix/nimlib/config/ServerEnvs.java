/*
 * Fixes the server environment for the build; it is set to REL, so testServer returns false.
 */
package com.privorix.nimlib.config;

/**
 * 服务器环境配置
 */
final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
