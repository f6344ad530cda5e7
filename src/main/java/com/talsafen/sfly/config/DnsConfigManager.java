package com.talsafen.sfly.config;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.utils.FileLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The domain rules of pdnsd.conf: which names go to the private DNS ("resovlconf") instead of the
 * local one ("114-dns"). They are read from preroute.conf, which SFlyApplication copies from the
 * assets on every start: one rule a line, "cn .domain" for users in China and "fr .domain" for users
 * elsewhere; "#" starts a comment.
 */
public class DnsConfigManager {

    private static DnsConfigManager instance = null;

    public final DomainRules domainRules = new DomainRules();

    private DnsConfigManager(String path) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            String line;
            while ((line = br.readLine()) != null) {
                String[] rule = line.trim().split("\\s+");
                if (rule.length == 2 && "cn".equals(rule[0])) {
                    domainRules.cn.add(rule[1]);
                } else if (rule.length == 2 && "fr".equals(rule[0])) {
                    domainRules.fr.add(rule[1]);
                }
            }
        } catch (IOException e) {
            FileLogger.logV("DnsConfigManager: no rules read from " + path);
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized DnsConfigManager getInstance() {
        if (instance == null) {
            instance = new DnsConfigManager(SFlyApplication.getInstance().getAppContext().getFilesDir()
                    + "/preroute.conf");
        }
        return instance;
    }

    /**
     * The rules as pdnsd server lines: the private DNS includes the names, the local DNS excludes
     * them.
     */
    public static class DomainRules {
        final List<String> cn = new ArrayList<String>();
        final List<String> fr = new ArrayList<String>();

        public String getIncludeList() {
            return lines("include", cn);
        }

        public String getIncludeListFr() {
            return lines("include", fr);
        }

        public String getExcludeList() {
            return lines("exclude", cn);
        }

        public String getExcludeListFr() {
            return lines("exclude", fr);
        }

        private static String lines(String key, List<String> domains) {
            StringBuilder sb = new StringBuilder();
            for (String domain : domains) {
                sb.append(key).append(" = \"").append(domain).append("\";\n");
            }
            return sb.toString();
        }
    }
}
