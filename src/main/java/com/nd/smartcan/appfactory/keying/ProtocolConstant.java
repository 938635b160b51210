/*
 * Holds framework constants; ENV_TYPE maps the numeric env codes of the app config to named
 * environments.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * 框架的协议常量
 */
public final class ProtocolConstant {

    private ProtocolConstant() {
    }

    /**
     * 应用的运行环境，G_app_config 的 env 是其编号
     */
    public enum ENV_TYPE {
        DEV("1"), TEST("2"), PRESSUER_TEST("3"), PRE_FORMAL("4"), FORMAL("5"), AWS("6");

        private final String mCode;

        ENV_TYPE(String code) {
            mCode = code;
        }

        /**
         * @return 编号所指的环境，不认识的编号为正式环境
         */
        public static ENV_TYPE getEnvType(String code) {
            // Codes must match exactly: "3" gives PRESSUER_TEST, while "9", " 3" or null fall
            // through to FORMAL.
            for (ENV_TYPE type : values()) {
                if (type.mCode.equals(code)) {
                    return type;
                }
            }
            return FORMAL;
        }
    }
}
