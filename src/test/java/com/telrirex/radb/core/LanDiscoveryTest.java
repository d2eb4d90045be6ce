package com.telrirex.radb.core;

import static com.telrirex.radb.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.arch.util.ZArchCommon;
import com.telrirex.radb.R;
import com.telrirex.radb.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceEventImpl;

/**
 * Runs in the test JVM's own network namespace (.ci/netns): a second JmDNS on its eth0 plays the
 * phones that advertise ADB services.
 */
@RunWith(RobolectricTestRunner.class)
public class LanDiscoveryTest {
    /**
     * Advertiser whose registered services all answer from 10.77.0.1.
     */
    private JmDNS mPhones;
    /**
     * Written by discovery callbacks and read by the waiting test thread, hence volatile. It
     * starts empty so size checks work before the first callback.
     */
    private volatile List<MDnsManager.AdbServiceInfo> mLatest = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ZArchCommon.mApplication = RuntimeEnvironment.getApplication();
        // an activity left by another test class may still hold discovery
        MDnsManager.stopAllDiscovery();
        mPhones = JmDNS.create(InetAddress.getByName("10.77.0.1"), "phones");
    }

    @After
    public void tearDown() throws Exception {
        MDnsManager.stopAllDiscovery();
        mPhones.close();
    }

    /**
     * Registers with an empty text record. The returned info lets a test unregister exactly this
     * service later.
     */
    private ServiceInfo advertise(MDnsManager.AdbServiceType type, String name, int port) throws Exception {
        ServiceInfo info = ServiceInfo.create(type.getServiceType(), name, port, "");
        mPhones.registerService(info);
        return info;
    }

    private String text(LinearLayout row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenListsLanServicesAndDropsRemovedOnes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout list = controller.get().findViewById(R.id.ll_adb_server_in_lan);
        // The services are advertised after the activity is set up, so the rows must come from
        // services found while it runs.
        ServiceInfo pairing = advertise(MDnsManager.AdbServiceType.ADB_TLS_PAIRING, "phone-a", 37001);
        advertise(MDnsManager.AdbServiceType.ADB, "phone-b", 5555);
        waitUntil("two rows", 20000, () -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            // Row order is not fixed, so each row is identified by its name and the other expected
            // values are chosen from that.
            boolean a = text(row, R.id.tv_device_name).equals("phone-a");
            assertEquals(a ? "phone-a" : "phone-b", text(row, R.id.tv_device_name));
            assertEquals(a ? "10.77.0.1:37001" : "10.77.0.1:5555", text(row, R.id.tv_ip_port));
            // The badge shows the enum constant's name.
            assertEquals(a ? "ADB_TLS_PAIRING" : "ADB", text(row, R.id.tv_type_badge));
        }

        // Goodbye for one service only, so the row for phone-b must remain.
        mPhones.unregisterService(pairing);
        waitUntil("removed row", 20000, () -> list.getChildCount() == 1);
        assertEquals("phone-b", text((LinearLayout) list.getChildAt(0), R.id.tv_device_name));
        controller.pause().stop().destroy();
    }

    @Test
    public void sameAddressIsListedOnceAndRestartedTypeStartsEmpty() throws Exception {
        MDnsManager.discoverAdbService(MDnsManager.AdbServiceType.ADB, list -> mLatest = list);
        ServiceInfo first = advertise(MDnsManager.AdbServiceType.ADB, "one", 5555);
        advertise(MDnsManager.AdbServiceType.ADB, "same-address", 5555);
        waitUntil("first service", 20000, () -> mLatest.size() == 1);
        // The wait above only proves the first entry appeared. The pause gives the second service
        // time to resolve, so a count of 1 shows it was merged and not merely slow.
        Thread.sleep(3000);
        assertEquals(1, mLatest.size());

        // stopped: the removal goes unseen, so only a fresh start can forget it
        MDnsManager.stopDiscoverAdbService(MDnsManager.AdbServiceType.ADB);
        // Removed while ADB discovery is stopped, so the old entry would linger unless a restarted
        // discovery begins from an empty list.
        mPhones.unregisterAllServices();
        Thread.sleep(2000);
        // Reset so the wait below cannot be satisfied by a list delivered before the restart.
        mLatest = new ArrayList<>();
        MDnsManager.discoverAdbService(MDnsManager.AdbServiceType.ADB, list -> mLatest = list);
        advertise(MDnsManager.AdbServiceType.ADB, "new", 5556);
        waitUntil("new service", 20000, () -> !mLatest.isEmpty());
        assertEquals(1, mLatest.size());
        assertEquals("new", mLatest.get(0).name);
        assertEquals(5556, mLatest.get(0).port);
    }

    /** The event JmDNS hands the listener when the service answers from 10.77.0.1 on this port. */
    private ServiceEvent resolved(String name, int port) throws Exception {
        ServiceInfo info = ServiceInfo.create(MDnsManager.AdbServiceType.ADB.getServiceType(), name, port, "");
        Method addAddress = info.getClass().getDeclaredMethod("addAddress", Inet4Address.class);
        addAddress.setAccessible(true);
        addAddress.invoke(info, InetAddress.getByName("10.77.0.1"));
        // The cast relies on JmDNS.create returning a JmDNSImpl.
        return new ServiceEventImpl((JmDNSImpl) mPhones, info.getType(), name, info);
    }

    @Test
    public void serviceBackOnAnotherPortReplacesItsEntryAndIsRemovedByName() throws Exception {
        MDnsManager.discoverAdbService(MDnsManager.AdbServiceType.ADB, list -> mLatest = list);
        // The listener comes from the per-type state that discoverAdbService just created, so
        // these events follow the same path as ones from the network.
        ServiceListener listener = MDnsManager.getOrCreateState(MDnsManager.AdbServiceType.ADB).listener;
        ServiceEvent before = resolved("phone", 37001);
        // Added and then resolved, the order in which JmDNS reports a new service.
        listener.serviceAdded(before);
        listener.serviceResolved(before);
        // wireless debugging restarted on a new port, and the old port's goodbye was lost
        ServiceEvent after = resolved("phone", 37002);
        listener.serviceAdded(after);
        listener.serviceResolved(after);
        // The same name on a new port replaces the old entry instead of adding a second one.
        assertEquals(1, mLatest.size());
        assertEquals(37002, mLatest.get(0).port);

        // Removal goes by service name and empties the list.
        listener.serviceRemoved(after);
        assertEquals(0, mLatest.size());
    }

    @Test
    public void stopBeforeQueuedAddLeavesNoThreadFailing() throws Exception {
        List<Throwable> escaped = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that reach no handler on any thread, so a discovery thread failing
        // after the stop fails the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            synchronized (escaped) {
                escaped.add(e);
            }
        });
        try {
            MDnsManager.discoverAllServices(list -> mLatest = list);
            // Stopping right after starting races the work discoverAllServices has queued.
            MDnsManager.stopAllDiscovery();
            // Gives queued work time to run and fail before the previous handler is restored.
            Thread.sleep(5000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        synchronized (escaped) {
            assertEquals(escaped.toString(), 0, escaped.size());
        }
    }
}
