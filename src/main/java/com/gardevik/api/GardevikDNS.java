package com.gardevik.api;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 对指定主机只返回以 219 开头的地址，其他主机走系统解析
 */
public class GardevikDNS implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
         List<InetAddress> addresses = new ArrayList<>();
        // For this one host, only the first system-resolved address whose text starts with "219"
        // is returned; if none does, UnknownHostException is thrown. Other hosts use system resolution
        // unchanged.
        if(hostname.equals("mobile.vendor.example")){
            List<InetAddress> list = Dns.SYSTEM.lookup(hostname);
            for(InetAddress address:list){
                if(address.getHostAddress().startsWith("219")){
                    addresses.add(address);
                    return addresses;
                }
            }
            throw new UnknownHostException(hostname);
        }else {
            return Dns.SYSTEM.lookup(hostname);
        }

    }
}
