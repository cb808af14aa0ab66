/*
 * Formats a three-part chat page: a header that frames the plugin prefix and the title, a yellow
 * body, and a dashed footer whose width comes from the header's uncoloured length, with the footer
 * text placed halfway along the dashes.
 */
package me.AlveTec.Radiation;

import net.md_5.bungee.api.ChatColor;

public class Methods {
        public static String getPageString(String headerText, String body, String footerText) {

            String ret = "";
            String headerPrefix = ChatColor.YELLOW + "<--- ";
            String headerSuffix = ChatColor.YELLOW + " --->";

            //add header
            String header = headerPrefix + Lang.prefix + headerText + headerSuffix;
            ret += header + "\n";

            //add body
            ret += ChatColor.YELLOW + body + "\n";

            //add footer
            String footerPrefix = ChatColor.YELLOW + "<";
            String footerSuffix = ChatColor.YELLOW + ">";
            ret += ChatColor.YELLOW + footerPrefix;
            // The dash count is the stripped header length plus one, minus the two three-character
            // colour-plus-bracket strings and the footer text. For example, a 30-character header
            // with footer " (1/2) " gives 30+1-3-3-7 = 18 dashes, with the text after the 9th. A
            // count below 2 never meets the midpoint test, so the footer text is left out.
            for (int i = 0; i < ChatColor.stripColor(header).length() + 1 - footerPrefix.length() - footerSuffix.length() - footerText.length(); i++) {
                ret += "-";
                if (i + 1 == (ChatColor.stripColor(header).length() + 1 - footerPrefix.length() - footerSuffix.length() - footerText.length()) / 2) {
                    ret += footerText;
                }
            }
            ret += footerSuffix;
            return ret;
        }
}
