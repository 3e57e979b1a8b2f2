/*
 * Wraps the system WifiManager to join access points and report Wi-Fi status. A caller builds a
 * network entry with createConfiguration(), which also deletes any saved entry with the same name,
 * then passes it to addAndEnable() to save it and switch to it. scan() caches the scan results and
 * saved networks in fields that getScanResults() returns later. The other methods read or set the
 * radio state directly.
 */
package com.sytarix.link;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper {
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configuredNetworks;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getConnectedSsid() reads it again, so it reports the current network.
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Saved entries hold the SSID wrapped in double quotes, so the bare name is quoted before
     * comparing: an argument Home matches a saved SSID stored as Home in quotes. The first match
     * is returned, or null when none matches.
     */
    private WifiConfiguration findConfiguration(String SSID) {
        WifiConfiguration wifiConfiguration = null;
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        // The saved-network list is null while Wi-Fi is off; then no saved network matches.
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            if (configuration.SSID.equals("\"" + SSID + "\"")) {
                wifiConfiguration = configuration;
                break;
            }
        }
        return wifiConfiguration;
    }

    /**
     * Returns one of the WifiManager WIFI_STATE_ constants, such as enabled, enabling or disabled.
     */
    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * @param SSID     网络名称
     * @param password 密码
     * @param type     1.WIFICIPHER_OPEN
     *                 2.WIFICIPHER_WEP
     *                 3.WIFICIPHER_WPA
     * @return 新建的网络配置
     */
    public WifiConfiguration createConfiguration(String SSID, String password, int type) {
        // Clearing the five bit sets first gives every type an empty start, so only the flags its
        // own case sets are allowed.
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        // The platform takes a plain-text SSID in double quotes; the WEP key and WPA passphrase
        // below are quoted the same way.
        configuration.SSID = "\"" + SSID + "\"";
        // The saved entry with this name is removed here, before the type is checked and before
        // the caller adds the new one, so it is removed even if a later addNetwork fails.
        WifiConfiguration existing = findConfiguration(SSID);
        if (existing != null) {
            wifiManager.removeNetwork(existing.networkId);
        }
        // Any type other than 1, 2 or 3 returns a configuration with only the quoted SSID and
        // empty bit sets, after the old entry has already been removed.
        switch (type) {
            case 1:
                //配置开放的wifi
                configuration.hiddenSSID = false;
                configuration.status = WifiConfiguration.Status.ENABLED;
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.preSharedKey = null;
                break;
            case 2:
                //配置wep加密的wifi
                configuration.hiddenSSID = true;
                // The key goes in slot 0 and wepTxKeyIndex points at that slot. This case alone
                // marks the network hidden.
                configuration.wepKeys[0] = "\"" + password + "\"";
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.wepTxKeyIndex = 0;
                break;
            case 3:
                //配置wpa加密的wifi
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.hiddenSSID = false;
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                // The high priority ranks this entry above other saved networks when the system
                // picks one to join; only the WPA case sets it.
                configuration.priority = 10000;
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.status = WifiConfiguration.Status.ENABLED;
                break;
            default:
                break;
        }
        return configuration;
    }

    public boolean addAndEnable(WifiConfiguration configuration) {
        // addNetwork returns -1 on failure; then nothing is enabled and false tells the caller.
        // enableNetwork with true also disables every other saved network.
        int networkId = wifiManager.addNetwork(configuration);
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    public void enableWifi() {
        // Checked first, so nothing is requested when the radio is already in the wanted state.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * startScan() only begins an asynchronous scan, so the lists read right after it are whatever
     * the system already held, not the results of this scan.
     */
    public void scan() {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * Reads the connection info afresh on each call. Returns the literal text null when there is
     * none; otherwise it returns the SSID as the platform gives it, which for a readable name is
     * wrapped in double quotes.
     */
    public String getConnectedSsid() {
        wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo == null ? "null" : wifiInfo.getSSID();
    }
}
