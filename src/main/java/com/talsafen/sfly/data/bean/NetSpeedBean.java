/*
 * Holds network speed figures as strings. A total block holds VIP and non-VIP speeds and ratios
 * plus an original speed, and a detail block holds the same three speeds for each of five regions.
 * Every nested object is created at construction, so total, detail and each region field are
 * non-null unless reassigned, while their string fields start as null.
 */
package com.talsafen.sfly.data.bean;

public class NetSpeedBean {
    public NetSpeedBean.TotalEntity total = new NetSpeedBean.TotalEntity();

    public static class TotalEntity {
        public String ratio_vip;
        public String speed_novip;
        public String speed_vip;
        public String ratio_novip;
        public String speed_org;

        @Override
        public String toString() {
            // Covers only the five fields of the total block; the regional details are not
            // printed.
            return "TotalEntity{" +
                    "ratio_vip='" + ratio_vip + '\'' +
                    ", speed_novip='" + speed_novip + '\'' +
                    ", speed_vip='" + speed_vip + '\'' +
                    ", ratio_novip='" + ratio_novip + '\'' +
                    ", speed_org='" + speed_org + '\'' +
                    '}';
        }
    }

    public DetailEntity detail = new DetailEntity();

    /**
     * The five region classes have identical fields but are separate types, so code that handles
     * regions has to name each one instead of sharing a single type.
     */
    public static class DetailEntity {
        public EuEntity eu = new EuEntity();
        public AuEntity au = new AuEntity();
        public JpEntity jp = new JpEntity();
        public BrEntity br = new BrEntity();
        public UsEntity us = new UsEntity();

        public static class UsEntity {
            public String speed_vip;
            public String speed_novip;
            public String speed_org;
        }

        public static class BrEntity {
            public String speed_vip;
            public String speed_novip;
            public String speed_org;
        }

        public static class JpEntity {
            public String speed_vip;
            public String speed_novip;
            public String speed_org;
        }

        public static class AuEntity {
            public String speed_vip;
            public String speed_novip;
            public String speed_org;
        }

        public static class EuEntity {
            public String speed_vip;
            public String speed_novip;
            public String speed_org;
        }
    }
}
