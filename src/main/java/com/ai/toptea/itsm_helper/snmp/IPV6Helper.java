/*
 * Finds an IPv6 address of this host by scanning network interfaces in the order the JDK reports
 * them. It stops at the first Inet6Address that is not a wildcard, link-local or loopback address.
 * The zone suffix after '%' is stripped before the text is returned, and main prints the result
 * through the debug logger.
 */
package com.ai.toptea.itsm_helper.snmp;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IPV6Helper {
    public static final Log logger = LogFactory.getLog(SNMPCollector.class);
    
	public static String getLocalIPv6Address() throws IOException {
        InetAddress inetAddress = null;
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                .getNetworkInterfaces();
        outerloop: while (networkInterfaces.hasMoreElements()) {
            Enumeration<InetAddress> inetAds = networkInterfaces.nextElement()
                    .getInetAddresses();
            while (inetAds.hasMoreElements()) {
                inetAddress = inetAds.nextElement();
                if (inetAddress instanceof Inet6Address
                        && !isReservedAddr(inetAddress)) {
                    break outerloop;
                }

            }
        }
        String ipAddr = inetAddress.getHostAddress();
        // 去掉地址后面的网卡标识
        int index = ipAddr.indexOf('%');
        if (index > 0) {
            ipAddr = ipAddr.substring(0, index);
        }

        return ipAddr;

    }

    private static boolean isReservedAddr(InetAddress inetAddr) {
        if (inetAddr.isAnyLocalAddress() || inetAddr.isLinkLocalAddress()
                || inetAddr.isLoopbackAddress()) {
            return true;
        }

        return false;
    }
	
    public static void main(String[] args) throws IOException {
    	
    	logger.debug(IPV6Helper.getLocalIPv6Address());
    	
    }
    
}
