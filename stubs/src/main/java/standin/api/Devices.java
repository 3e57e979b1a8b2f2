/*
 * Stand-in for the app's API server: the devices it knows, with the state each device reports
 * (the device control server stand-in changes it on commands and answers from it), the users bound
 * to each, their timer plans and daily power use, and which devices that just joined a home network
 * wait to be bound. In memory.
 */
package standin.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Devices {

    /** A timer plan: planType 3 switches on (at planSetTemperature), 4 switches off. */
    public static class Plan {
        public int id;
        public int planType;
        public int enable = 1;
        /** Epoch seconds. */
        public int planDoTime;
        public int planSetTemperature;
        /** repeat_1 .. repeat_7: Monday .. Sunday, 1 = repeats that day. */
        public int[] repeat = new int[7];
    }

    public static class Device {
        /** 16 characters: the type's bxid4 prefix and the MAC. */
        public final String bxid;
        /** 32 characters, given when the device first registers. */
        public final String bxcode;
        public String nick;
        public int typeId;
        public String ui = "default";
        public String productName = "";
        public String logoImg = "";
        public boolean online = true;
        /** The users bound to it, the first one its administrator. */
        public final List<Integer> users = new ArrayList<>();
        public boolean powerOn;
        public boolean lightOn = true;
        public int setTemperature = 26;
        public int roomInTemperature = 25;
        public int roomInRh = 45;
        public int temperatureUp = 35;
        public int temperatureDown = 10;
        /** The air conditioner's brand, 0 when none is bound. */
        public int conditionBrand;
        /** The air conditioner on, at conditionTemperature. */
        public boolean conditionOn;
        public int conditionTemperature;
        public final List<Plan> plans = new ArrayList<>();
        /** yyyy-MM-dd → kWh. */
        public final Map<String, Float> powers = new TreeMap<>();
        /**
         * While it waits to be bound after joining a home network: the router's BSSID upper-cased
         * ("" when unknown); null otherwise.
         */
        public String waitingVia;
        /** The token the phone gave it on the access-point path (bxidToken), null otherwise. */
        public String pairToken;
        long joinedAt;

        Device(String bxid, String bxcode) {
            this.bxid = bxid;
            this.bxcode = bxcode;
        }

        public boolean boundTo(int userId) {
            return users.contains(userId);
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private int nextPlanId = 1;

    /** The device with this bxid, made (unbound) the first time it registers. */
    public synchronized Device register(String bxid) {
        Device device = devices.get(bxid);
        if (device == null) {
            device = new Device(bxid, UUID.randomUUID().toString().replace("-", ""));
            device.nick = "设备" + bxid.substring(Math.max(0, bxid.length() - 4));
            devices.put(bxid, device);
        }
        return device;
    }

    public synchronized Device byBxid(String bxid) {
        return devices.get(bxid);
    }

    public synchronized Device byBxcode(String bxcode) {
        for (Device device : devices.values()) {
            if (device.bxcode.equals(bxcode)) {
                return device;
            }
        }
        return null;
    }

    /** The devices bound to the user, in the order they were bound. */
    public synchronized List<Device> ofUser(int userId) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.boundTo(userId)) {
                list.add(device);
            }
        }
        return list;
    }

    public synchronized Plan addPlan(Device device, int planType) {
        Plan plan = new Plan();
        plan.id = nextPlanId++;
        plan.planType = planType;
        device.plans.add(plan);
        return plan;
    }

    /**
     * The device with this bxid as it joins a home network through the router via: registered,
     * online, and waiting to be bound by the phone that gave it pairToken (null: any phone).
     */
    public synchronized Device join(String bxid, String via, String pairToken) {
        Device device = register(bxid);
        device.online = true;
        device.waitingVia = via;
        device.pairToken = pairToken;
        device.joinedAt = System.nanoTime();
        return device;
    }

    /** The device that joined last through the router via and still waits to be bound, or null. */
    public synchronized Device waitingVia(String via) {
        Device last = null;
        for (Device device : devices.values()) {
            if (via.equals(device.waitingVia) && (last == null || device.joinedAt > last.joinedAt)) {
                last = device;
            }
        }
        return last;
    }

    public synchronized void bind(Device device, int userId) {
        if (!device.users.contains(userId)) {
            device.users.add(userId);
        }
    }

    public synchronized void unbind(Device device, int userId) {
        device.users.remove(Integer.valueOf(userId));
    }
}
