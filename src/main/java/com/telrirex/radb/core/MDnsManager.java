/*
 * Discovers ADB services on the local network over mDNS with JmDNS and reports name, IPv4 address
 * and port entries for each service type. One JmDNS instance and a Wi-Fi multicast lock are
 * created on first need and shared by every type, while each type keeps its own DiscoveryState
 * holding a listener, its found entries and two name sets. Listener registration, listener removal
 * and shutdown go through one control thread in submission order, and cache eviction and info
 * requests run on a pooled thread. A resolved answer is accepted only when its name was marked
 * fresh by serviceAdded or by a forced refresh; otherwise the cached record is evicted and the
 * service is requested again.
 */
package com.telrirex.radb.core;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telrirex.arch.util.LogUtils;
import com.telrirex.arch.util.ZArchCommon;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class MDnsManager {
    private static final String TAG = "MDnsManager";

    // 用于启动/停止 JmDNS 和管理监听器的单线程执行器
    private static final ExecutorService mControlExecutor = Executors.newSingleThreadExecutor();
    // 用于解析服务信息的多线程执行器
    static final ExecutorService mResolveExecutor = Executors.newCachedThreadPool();

    /**
     * 每种服务类型的发现状态
     * Discovery state per service type
     */
    private static final Map<AdbServiceType, DiscoveryState> mDiscoveryStateMap = new HashMap<>();

    /**
     * 单个 AdbServiceType 的内部状态
     */
    static class DiscoveryState {
        /**
         * The listener built by the last start of this type; stopDiscoverAdbService sets it to
         * null, which makes a second stop return early.
         */
        ServiceListener listener;
        /**
         * Set by discoverAdbService and cleared only by stopDiscoverAdbService; while it is true,
         * further discover calls for the type do nothing, and merged callbacks include this type's
         * entries.
         */
        boolean started = false;
        /**
         * Entries in the order they were accepted; callbacks get a copy or a merged list, not this
         * list itself.
         */
        List<AdbServiceInfo> discoveredServices = new ArrayList<>();
        /**
         * Indexes the same objects as discoveredServices by service name, so a removal or a
         * re-resolve on a new address finds the exact entry to drop.
         */
        Map<String, AdbServiceInfo> serviceByName = new HashMap<>();
        /** 通过 serviceAdded 保证为最新的服务名称，serviceResolved 中优先用 requestServiceInfo 回调 */
        Set<String> freshResolveNames = new HashSet<>();
        /** serviceRemoved 的服务名称，后续收到 serviceResolved 时走复活流程 */
        Set<String> removedServiceNames = new HashSet<>();

        private DiscoveryState() {
        }
    }

    /**
     * 服务类型
     * Service type
     */
    public enum AdbServiceType {
        /**
         * Each constant carries the full mDNS type string that the listener is registered under
         * and that cache keys are built from.
         */
        ADB("_adb._tcp.local.") ,
        ADB_TLS_PAIRING("_adb-tls-pairing._tcp.local."),
        ADB_TLS_CONNECT("_adb-tls-connect._tcp.local.");

        private final String serviceType;

        AdbServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceType() {
            return serviceType;
        }
    }

    /**
     * 服务信息
     * Service info
     */
    public static class AdbServiceInfo {

        public AdbServiceType type;
        public String name;
        public String ip;
        public int port;

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "[%s] %s(%s:%d)",
                    type != null ? type.name() : "UNKNOWN", name, ip, port);
        }
    }

    /**
     * 发现回调
     * Discovery callback
     */
    public interface AdbServiceDiscoveryCallback {
        /**
         * Called with a new list after each accepted add or effective removal, from a listener or
         * JmDNS thread while the class lock is held.
         */
        void onResultUpdate(List<AdbServiceInfo> serviceInfoList);
    }

    /**
     * Created lazily by ensureJmDNS and shared by all types; stopAllDiscovery closes it and sets
     * it to null, so the next discovery builds a new one.
     */
    private static JmDNS mJmDNS;
    /**
     * Created once and kept; acquired when JmDNS is built and released by stopAllDiscovery.
     */
    private static WifiManager.MulticastLock mMulticastLock;

    /**
     * Starts discovery for one type unless it is already running, in which case the call returns
     * at once and the new callback is never used. The state is reset first, so a restart after a
     * stop reports from an empty list; the listener is built here but registered later on the
     * control thread.
     */
    public static void discoverAdbService(final AdbServiceType type, final AdbServiceDiscoveryCallback callback) {
        DiscoveryState state = getOrCreateState(type);
        if (state.started) {
            return;
        }
        state.started = true;
        state.discoveredServices.clear();
        state.serviceByName.clear();
        state.freshResolveNames.clear();
        state.removedServiceNames.clear();

        // 创建 ServiceListener
        state.listener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                LogUtils.i(TAG, "serviceAdded: " + event.getName() + ", type=" + type);
                // The name is marked fresh before this callback returns: JmDNS calls
                // serviceResolved right after it when the answer already carried the details.
                synchronized (MDnsManager.class) {
                    getOrCreateState(type).freshResolveNames.add(event.getName());
                }
                // 在独立线程中解析
                mResolveExecutor.execute(() -> {
                    JmDNS jmdns = ensureJmDNS();
                    if (jmdns != null) {
                        // 清除 JmDNS 内部缓存，避免使用旧数据
                        // Clear JmDNS internal cache to avoid stale data
                        evictServiceFromJmDNSCache(jmdns, event.getType(), event.getName());
                        // The answer comes back through serviceResolved, where the fresh mark set
                        // above lets it be accepted.
                        jmdns.requestServiceInfo(event.getType(), event.getName(), false);
                    }
                });
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                LogUtils.i(TAG, "serviceRemoved: " + event.getName() + ", type=" + type);
                // Runs on the JmDNS thread and may invoke the callback immediately when an entry
                // existed for the name.
                removeServiceByName(type, event.getName(), callback);
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                LogUtils.i(TAG, "serviceResolved: " + event.getName() + ", type=" + type);
                ServiceInfo info = event.getInfo();
                if (info == null) return;
                String[] hostAddresses = info.getHostAddresses();
                if (hostAddresses == null || hostAddresses.length == 0) {
                    LogUtils.e(TAG, "serviceResolved: no address for " + event.getName());
                    return;
                }
                // 优先找IPv4地址，跳过IPv6
                String ip = null;
                for (String addr : hostAddresses) {
                    if (!addr.contains(":")) {
                        ip = addr;
                        break;
                    }
                }
                if (ip == null) {
                    LogUtils.i(TAG, "serviceResolved: skip IPv6-only service " + event.getName());
                    return;
                }
                int port = info.getPort();
                String name = info.getName();
                synchronized (MDnsManager.class) {
                    DiscoveryState st = getOrCreateState(type);
                    // Read before any set changes, so the branch below knows whether the name was
                    // withdrawn since it was last seen.
                    boolean justRemoved = st.removedServiceNames.contains(name);
                    // 去重：完全相同的 IP+Port 不重复添加
                    for (AdbServiceInfo existing : st.discoveredServices) {
                        if (ip.equals(existing.ip) && port == existing.port) {
                            return;
                        }
                    }
                    // 刚被 serviceRemoved 移除的服务收到 serviceResolved，需要验证是否为真实在线状态
                    // 用 freshResolveNames 做双向确认：
                    // - 有 serviceAdded 的 requestServiceInfo 回调 → freshResolveNames 中有该名称 → 服务在线
                    // - 只有 JmDNS 缓存回调 → freshResolveNames 中没有该名称 → 缓存残留，不是真实上线
                    if (justRemoved) {
                        if (st.freshResolveNames.remove(name)) {
                            // requestServiceInfo 主动请求拿到的，确认在线
                            LogUtils.i(TAG, "serviceResolved: revive removed service " + name);
                            st.removedServiceNames.remove(name);
                            // 继续后续添加流程
                        } else {
                            // 缓存残留，不是真实上线，强制清除缓存并重新请求服务信息
                            LogUtils.i(TAG, "serviceResolved: removed service " + name + " seen again, forcing refresh");
                            String svcType = event.getType();
                            // Marked fresh before the request is queued so that the answer it
                            // brings can pass; the name stays in removedServiceNames until such an
                            // answer revives it.
                            st.freshResolveNames.add(name);
                            mResolveExecutor.execute(() -> {
                                JmDNS jmd = ensureJmDNS();
                                if (jmd != null) {
                                    evictServiceFromJmDNSCache(jmd, svcType, name);
                                    jmd.requestServiceInfo(svcType, name, false);
                                }
                            });
                            return;
                        }
                    }
                    // 不是 serviceAdded 或强制刷新请求得到的结果，视为缓存残留
                    // 立即清除缓存并重新请求服务信息
                    if (!st.freshResolveNames.remove(name)) {
                        LogUtils.i(TAG, "serviceResolved: stale cache suspected for " + name + ", forcing refresh");
                        String svcType = event.getType();
                        st.freshResolveNames.add(name);
                        mResolveExecutor.execute(() -> {
                            JmDNS jmd = ensureJmDNS();
                            if (jmd != null) {
                                evictServiceFromJmDNSCache(jmd, svcType, name);
                                jmd.requestServiceInfo(svcType, name, false);
                            }
                        });
                        return;
                    }
                    AdbServiceInfo serviceInfo = new AdbServiceInfo();
                    serviceInfo.type = type;
                    serviceInfo.name = name;
                    serviceInfo.ip = ip;
                    serviceInfo.port = port;
                    // A name that comes back on another address replaces its old entry
                    st.discoveredServices.remove(st.serviceByName.put(name, serviceInfo));
                    st.discoveredServices.add(serviceInfo);
                    LogUtils.i(TAG, "New service discovered: " + serviceInfo);
                    // 仅通知当前类型
                    callback.onResultUpdate(new ArrayList<>(st.discoveredServices));
                }
            }
        };

        // 在控制线程中初始化 JmDNS 并启动监听
        // Initialize JmDNS and start listening in control thread
        final ServiceListener listener = state.listener;
        // Queued on the single control thread, so this registration runs before any removal or
        // close that is submitted later.
        mControlExecutor.execute(() -> {
            JmDNS jmdns = ensureJmDNS();
            if (jmdns != null) {
                // Uses the listener captured at start, the one a queued removal takes. If JmDNS
                // could not be created, no listener is added and started stays true.
                jmdns.addServiceListener(type.getServiceType(), listener);
                LogUtils.i(TAG, "Discovery started for type=" + type);
            }
        });
    }

    /**
     * 发现所有 ADB 服务
     * Discover all ADB services
     */
    public static void discoverAllServices(final AdbServiceDiscoveryCallback callback) {
        // 获取所有 ADB 服务类型
        // Get all ADB service types
        List<AdbServiceType> allTypes = new ArrayList<>();
        // Starts every type with one shared merged callback.
        Collections.addAll(allTypes, MDnsManager.AdbServiceType.values());

        // 调用多服务发现方法，返回累积结果
        // Call multiple service discovery method, return accumulated results
        MDnsManager.discoverMultipleAdbServices(allTypes, callback);
    }

    /**
     * 同时发现多种 ADB 服务类型
     *
     * @param types    要发现的服务类型列表，如 ArrayList&lt;&gt;(Arrays.asList(ADB_TLS_PAIRING, ADB_TLS_CONNECT))
     * @param callback 回调，返回所有已发现的匹配服务（带类型标签）
     */
    public static void discoverMultipleAdbServices(final List<AdbServiceType> types,
                                                   final AdbServiceDiscoveryCallback callback) {
        // An empty list starts nothing, and the callback never fires.
        if (types.isEmpty()) return;
        // 为每种类型启动独立的发现
        // 每个类型有自己的状态管理，共享同一个回调
        AdbServiceDiscoveryCallback unifiedCallback = latest -> {
            // 收集所有类型的发现结果，通知前端
            List<AdbServiceInfo> all = new ArrayList<>();
            // The list passed in by a single type is ignored; the result is rebuilt from every
            // listed type that is still started, so two pairing entries plus one connect entry
            // give a list of three. This runs while the caller holds the class lock.
            for (AdbServiceType t : types) {
                DiscoveryState st = mDiscoveryStateMap.get(t);
                if (st != null && st.started) {
                    all.addAll(st.discoveredServices);
                }
            }
            callback.onResultUpdate(all);
        };

        // 为每种类型启动发现
        for (AdbServiceType type : types) {
            // A type that is already started keeps its earlier callback, so its changes do not
            // reach this merged callback.
            discoverAdbService(type, unifiedCallback);
        }
    }

    /**
     * Marks the type stopped at once on the calling thread, then queues the listener removal.
     * Found entries are kept until the next discoverAdbService clears them, and a type that was
     * never started or is already stopped returns early.
     */
    public static void stopDiscoverAdbService(AdbServiceType type) {
        DiscoveryState state = mDiscoveryStateMap.get(type);
        if (state == null || state.listener == null) return;
        final ServiceListener listener = state.listener;
        state.listener = null;
        state.started = false;
        mControlExecutor.execute(() -> {
            // Reads the field instead of calling ensureJmDNS, so stopping never creates an
            // instance; with no instance there is nothing to remove.
            JmDNS jmdns = mJmDNS;
            if (jmdns != null) {
                jmdns.removeServiceListener(type.getServiceType(), listener);
                LogUtils.i(TAG, "Discovery stopped for type=" + type);
            }
        });
    }

    public static void stopMultipleAdbServices(List<AdbServiceType> types) {
        // Each type is stopped on its own, so types not in the list keep running.
        for (AdbServiceType type : types) {
            stopDiscoverAdbService(type);
        }
    }

    /** 清除 JmDNS 内部 DNS record 缓存中指定服务的所有记录，避免下次 requestServiceInfo 返回旧数据 */
    static void evictServiceFromJmDNSCache(JmDNS jmdns, String serviceType, String serviceName) {
        try {
            // getCache is looked up by reflection on the runtime class; any failure, from a
            // missing method to a cast error, is logged and leaves the cache unchanged.
            java.lang.reflect.Method getCache = jmdns.getClass().getMethod("getCache");
            @SuppressWarnings("unchecked")
            ConcurrentHashMap<String, Object> cache =
                    (ConcurrentHashMap<String, Object>) getCache.invoke(jmdns);
            // The key is the full service name in lower case, so Phone under _adb._tcp.local.
            // gives phone._adb._tcp.local.; only the entry stored under exactly that key is
            // removed.
            String key = (serviceName + "." + serviceType).toLowerCase();
            Object removed = cache.remove(key);
            LogUtils.i(TAG, "evictServiceFromJmDNSCache: " + key + (removed != null ? " (evicted)" : " (not in cache)"));
        } catch (Exception e) {
            LogUtils.w(TAG, "evictServiceFromJmDNSCache failed: " + e);
        }
    }

    /**
     * Creates and stores the state for a type on first lookup, so later lookups for that type
     * return the same object.
     */
    static DiscoveryState getOrCreateState(AdbServiceType type) {
        DiscoveryState state = mDiscoveryStateMap.get(type);
        if (state == null) {
            state = new DiscoveryState();
            mDiscoveryStateMap.put(type, state);
        }
        return state;
    }

    /**
     * Synchronized on the class, the same lock used by serviceResolved and ensureJmDNS, so the
     * marks and lists change as one step with respect to them.
     */
    static synchronized void removeServiceByName(AdbServiceType type, String serviceName,
                                       AdbServiceDiscoveryCallback callback) {
        DiscoveryState st = getOrCreateState(type);
        // 标记为已在移除集合中，用于后续复活检测
        st.removedServiceNames.add(serviceName);
        // 清除 freshResolve 标记，避免残留影响后续判断
        st.freshResolveNames.remove(serviceName);

        // 彻底清除 JmDNS 缓存，确保若后台持续广播，下次 serviceAdded 能拿到最新地址
        JmDNS jmdns = mJmDNS;
        if (jmdns != null) {
            String serviceType = type.getServiceType();
            // The eviction is queued on the resolve pool rather than done inline; it only happens
            // when JmDNS already exists.
            mResolveExecutor.execute(() -> evictServiceFromJmDNSCache(jmdns, serviceType, serviceName));
        }

        AdbServiceInfo removed = st.serviceByName.remove(serviceName);
        // A name that was never accepted still gets its marks updated above, but no callback
        // fires.
        if (removed == null) return;
        if (st.discoveredServices.remove(removed)) {
            callback.onResultUpdate(new ArrayList<>(st.discoveredServices));
        }
    }

    /**
     * Stops every type, then queues the close behind those listener removals on the same control
     * thread, so the removals run first.
     */
    public static void stopAllDiscovery() {
        // 遍历所有 AdbServiceType 并置空监听器
        // Iterate all AdbServiceType and clear listeners
        for (AdbServiceType type : AdbServiceType.values()) {
            stopDiscoverAdbService(type);
        }
        // 在控制线程中停止并置空 JmDNS
        mControlExecutor.execute(() -> {
            synchronized (MDnsManager.class) {
                try {
                    if (mJmDNS != null) {
                        mJmDNS.close();
                        // Setting the field to null makes ensureJmDNS build a new instance on the
                        // next discovery.
                        mJmDNS = null;
                        LogUtils.i(TAG, "JmDNS closed");
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, "stopAllDiscovery error: " + e.getMessage());
                }
                // Released only when held, which matches ensureJmDNS acquiring only when it is not
                // held, so this class holds at most one count.
                if (mMulticastLock != null && mMulticastLock.isHeld()) {
                    mMulticastLock.release();
                }
            }
        });
    }

    // ======================== 内部：确保 JmDNS 已初始化 ========================

    /**
     * 确保 JmDNS 已初始化，返回实例。
     * 通过 synchronized 保证初始化只执行一次。
     */
    static synchronized JmDNS ensureJmDNS() {
        // Holding the class lock, concurrent callers all get the same single instance; an existing
        // instance is returned without touching the multicast lock.
        if (mJmDNS != null) return mJmDNS;
        WifiManager wifiManager = (WifiManager) ZArchCommon.mApplication
                .getSystemService(Context.WIFI_SERVICE);
        if (mMulticastLock == null) {
            mMulticastLock = wifiManager.createMulticastLock(TAG);
            mMulticastLock.setReferenceCounted(true);
        }
        if (!mMulticastLock.isHeld()) {
            mMulticastLock.acquire();
        }
        try {
            // 选择 wlan/eth 网络接口的 IPv4 地址创建 JmDNS，找不到时使用默认地址
            InetAddress localAddr = getLocalInetAddress();
            // On IOException the field stays null and null is returned; callers then skip the
            // request or the registration.
            mJmDNS = localAddr != null
                    ? JmDNS.create(localAddr, "RemoteAdb")
                    : JmDNS.create();
            LogUtils.i(TAG, "JmDNS created, localAddr=" + localAddr);
        } catch (IOException e) {
            LogUtils.e(TAG, "Failed to create JmDNS: " + e.getMessage());
        }
        return mJmDNS;
    }

    /**
     * 获取用于创建 JmDNS 的本机 IPv4 地址，只考虑 wlan 和 eth 接口。
     */
    private static InetAddress getLocalInetAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) continue;
                String name = ni.getName();
                if (!name.startsWith("wlan") && !name.startsWith("eth")) continue;
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getLocalInetAddress failed: " + e);
        }
        return null;
    }

}
