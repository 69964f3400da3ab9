/*
 * A speed-test record that also carries a distance, with a factory for random sample lists.
 * getRandomSpeeds builds 20 records in three groups (13, 4 and 3) with different download and
 * upload ranges, all using one network-type string. It then sorts them by distance, nearest first.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class NearbySpeedBean extends TestSpeedBean {

    private int distance;

    public NearbySpeedBean(int distance,Date time, String netType,double downloadSpeed, double uploadSpeed) {
        // The delay is always 460, and the superclass validates netType, throwing if it is not
        // accepted.
        super(460,time, netType, downloadSpeed,uploadSpeed);
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private static Date getRandomDate() {
        Date date = new Date();
        // Shifts the date back by 0 to 119 whole minutes; for example, a random value of 0.5 gives
        // 60 minutes, so -3600000 ms, one hour earlier.
        long l = -(int) (Math.random() * 120) * 60 * 1000;
        date.setTime(date.getTime() + l);
        return date;
    }

    public static ArrayList<NearbySpeedBean> getRandomSpeeds() {
        ArrayList<NearbySpeedBean> speeds = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            // Distance is 100 to 1900 in steps of 100 (random 0.5 gives (int) 10.5 = 10, so 1000).
            // Download is 20 to 30, and upload is 30 / 6..8, so 3.75 to 5.
            speeds.add(new NearbySpeedBean((int) (1 + Math.random() * 19) * 100, getRandomDate(), StringDecoder.decode("GXI="), 20 + Math.random() * 10,
                    30 / (6 + Math.random() * 2)));
        }
        for (int j = 0; j < 4; j++) {
            // Faster group: download is 30 to 100, and upload is 60 / 4..8, so 7.5 to 15.
            speeds.add(new NearbySpeedBean((int) (1 + Math.random() * 19) * 100, getRandomDate(), StringDecoder.decode("GXI="), 30 + Math.random() * 70, 60 / (4 + Math.random() * 4)));
        }
        for (int k = 0; k < 3; k++) {
            // Slower group: download is 5 to 20, and upload is 20 / 6..8, so about 2.5 to 3.33.
            speeds.add(new NearbySpeedBean((int) (1 + Math.random() * 19) * 100, getRandomDate(), StringDecoder.decode("GXI="), 5 + Math.random() * 15, 20 / (6 + Math.random() * 2)));
        }

        // Collections.sort is stable, so records at equal distance keep their insertion order.
        Collections.sort(speeds, (x,y)->(x.distance-y.distance));
        return speeds;

    }

}
