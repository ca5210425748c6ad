/*
 * Runs as a started background service that follows the device's position and cell environment and
 * periodically records the latest stored point. onCreate seeds a last-known point into the default
 * SharedPreferences, reads the two interval preferences and starts two timer chains on Handlers.
 * mUploadPointRun compares the stored point with the last recorded one at every upload interval
 * and saves changed points while not connected; mLocRun polls the cell location on a worker thread
 * and reschedules itself. GPS satellite status cancels or re-arms mLocRun, preference changes
 * restart either chain, and onDestroy unregisters the listeners and cancels pending runs.
 */
package com.alrivel.cyrotia.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.mapabc.mapapi.core.GeoPoint;
import com.alrivel.cyrotia.context.NetworkConnectivityListener;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.helper.LocationHelper;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Date;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;

public class MapService extends Service implements LocationListener, GpsStatus.Listener {

    private Handler mNetworkHandler;
    private PhoneStateListener listener;
    private TelephonyManager manager;
    private CdmaCellLocation cdma;
    private Thread thread;
    private Handler mLocHandler;
    private LocationManager mLocationManager;
    private int mUploadIntervaltime, mLocIntervaltime;
    /**
     * Reacts to the two interval preferences: a new location interval restarts listening, and a
     * new upload interval cancels the pending upload and reposts it with the new delay, so the old
     * delay does not keep firing alongside the new one.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("mylocation_interval_time".equals(key)) {
                mLocIntervaltime = sharedPreferences.getInt("mylocation_interval_time", 10);
                // Listening restarts with fixed arguments of 10000 ms and a distance of 1; the new
                // mLocIntervaltime takes effect through mLocRun's reschedule delay.
                startListening(LocationManager.GPS_PROVIDER, 10000, 1);
            } else if ("location_upload_time".equals(key)) {
                mUploadPointHandler.removeCallbacks(mUploadPointRun);
                mUploadIntervaltime = sharedPreferences.getInt("location_upload_time", 10);
                mUploadPointHandler.postDelayed(mUploadPointRun, mUploadIntervaltime * 1000);
            }
        }
    };
    /**
     * Self-rescheduling timer: each run uploads if needed and then posts itself again after
     * mUploadIntervaltime seconds, so 10 gives a 10000 ms delay; only removeCallbacks on
     * mUploadPointHandler ends the chain.
     */
    private Runnable mUploadPointRun = new Runnable() {
        @Override
        public void run() {
            uploadMyGeoPoint();
            mUploadPointHandler.postDelayed(mUploadPointRun, mUploadIntervaltime * 1000);
        }
    };
    /**
     * Created at field initialization, so its runs happen on the thread that constructs the
     * service.
     */
    private Handler mUploadPointHandler = new Handler();
    /**
     * A run interrupts the previous worker and, once thread is null, starts a new one that reads
     * the network type and cell location off the handler thread; the worker then posts mLocRun
     * back to mLocHandler after mLocIntervaltime seconds, which keeps the chain alive until
     * stopListening clears the handler.
     */
    private Runnable mLocRun = new Runnable() {
        @Override
        public void run() {
            if (thread != null) {
                if (!thread.isInterrupted()) {
                    thread.interrupt();
                    thread = null;
                }
            }
            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int type = manager.getNetworkType();
                        if (type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE) {
                            GsmCellLocation location = (GsmCellLocation) manager
                                    .getCellLocation();
                            if (location != null) {
                                location.getCid();
                                location.getLac();
                            }
                        } else if (type == TelephonyManager.NETWORK_TYPE_CDMA
                                || type == TelephonyManager.NETWORK_TYPE_1xRTT) {
                            cdma = (CdmaCellLocation) manager.getCellLocation();
                        }
                        // Copied to a local so that a concurrent stopListening setting the field
                        // to null between the check and the post cannot cause a null dereference.
                        Handler locHandler = mLocHandler;
                        if (locHandler != null) {
                            locHandler.postDelayed(mLocRun, mLocIntervaltime * 1000);
                        }
                    }
                });
                thread.start();
            }
        }
    };
    /**
     * Read by onGpsStatusChanged to decide whether a weak fix re-arms mLocRun; stopListening
     * clears it and a fix with two or more satellites sets it.
     */
    private boolean isGPS = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetworkHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                XRGPSApplication.sNetworkStateListener.getState();
                return false;
            }
        });

        // Cell location updates go to CellStateListener and network changes reach mNetworkHandler;
        // onDestroy undoes both registrations.
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        listener = new CellStateListener();
        manager.listen(listener, PhoneStateListener.LISTEN_CELL_LOCATION);
        XRGPSApplication.sNetworkStateListener.registerHandler(mNetworkHandler, 0);

        mLocationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        // Must run before any upload, because it writes the microLatitude and microLongitude
        // preferences that uploadMyGeoPoint reads.
        initLastKnowGeopointLocation();

        mUploadIntervaltime = PreferenceManager.getDefaultSharedPreferences(this).getInt("location_upload_time", 10);
        mLocIntervaltime = PreferenceManager.getDefaultSharedPreferences(this).getInt("mylocation_interval_time", 1);

        // The first upload happens one full interval after creation, not immediately.
        mUploadPointHandler.postDelayed(mUploadPointRun, mUploadIntervaltime * 1000);

        startListening(LocationManager.GPS_PROVIDER, mLocIntervaltime * 1000, 0);
    }

    /**
     * Stores a starting point in microdegrees, preferring the last GPS fix, then the last network
     * fix, then fixed fallback values. A zero on either axis counts as missing, so a GPS latitude
     * of 12.5 gives 12500000 and is kept only if its longitude is also nonzero.
     */
    private void initLastKnowGeopointLocation() {
        int microLatitude = 0;
        int microLongitude = 0;
        LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location locationFine = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (locationFine != null) {
            microLatitude = (int) (locationFine.getLatitude() * 1e6);
            microLongitude = (int) (locationFine.getLongitude() * 1e6);
        }
        if (locationFine == null || microLatitude == 0 || microLongitude == 0) {
            Location locationCoarse = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (locationCoarse != null) {
                microLatitude = (int) (locationCoarse.getLatitude() * 1e6);
                microLongitude = (int) (locationCoarse.getLongitude() * 1e6);
            }
            if (locationCoarse == null || microLatitude == 0 || microLongitude == 0) {
                microLatitude = 30299000;
                microLongitude = 120154000;
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("microLatitude", microLatitude);
        editor.putInt("microLongitude", microLongitude);
        editor.commit();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        stopListening();
        manager.listen(listener, PhoneStateListener.LISTEN_NONE);
        XRGPSApplication.sNetworkStateListener.unregisterHandler(mNetworkHandler);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onLocationChanged(Location loc) {
    }

    private void uploadMyGeoPoint() {
        // A default of 0 means no value is stored; the _temp pair holds the last point passed to
        // uploadPoint, so an unchanged position is skipped.
        int microLatitude = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLatitude", 0);
        int microLongitude = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLongitude", 0);
        int microLatitude_temp = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLatitude_temp", 0);
        int microLongitude_temp = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLongitude_temp", 0);

        GeoPoint geoPoint = new GeoPoint(microLatitude, microLongitude);
        if (geoPoint != null) {
            if (LocationHelper.isValidGeoPoint(geoPoint)) {
                // Uploads when no earlier point is stored (both temp values are 0). Otherwise it
                // uploads when either axis differs.
                if (microLatitude_temp == 0 && microLongitude_temp == 0) {
                    uploadPoint(microLatitude, microLongitude, geoPoint);
                } else if (microLatitude != microLatitude_temp || microLongitude != microLongitude_temp) {
                    uploadPoint(microLatitude, microLongitude, geoPoint);
                }
            }
        }
    }

    private void uploadPoint(int microLatitude, int microLongitude, GeoPoint geoPoint) {
        // The point is saved only while the connectivity state is not CONNECTED, as a row of lat,
        // lng and epoch-millisecond time in the coordinate content provider.
        NetworkConnectivityListener.State state = XRGPSApplication.sNetworkStateListener.getState();
        if (NetworkConnectivityListener.State.CONNECTED != state) {
            ContentValues values = new ContentValues();
            values.put("lat", geoPoint.getLatitudeE6());
            values.put("lng", geoPoint.getLongitudeE6());
            values.put("time", new Date().getTime());
            Uri uri = Uri.withAppendedPath(XRGPSTable.Coordinate.CONTENT_URI, "");
            getContentResolver().insert(uri, values);
        }
        // Recording the point as the new _temp pair means the next timer tick finds it unchanged
        // and skips it; once 12500000/45000000 has been handled, later ticks do nothing until the
        // stored point changes.
        int microLatitude2 = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLatitude_temp", 0);
        int microLongitude2 = PreferenceManager.getDefaultSharedPreferences(this).getInt("microLongitude_temp", 0);
        // The temp point is updated when either stored temp axis differs from the values passed in.
        if (microLatitude2 != microLatitude || microLongitude2 != microLongitude) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("microLatitude_temp", microLatitude);
            editor.putInt("microLongitude_temp", microLongitude);
            editor.commit();
        }
    }

    /**
     * Removes earlier registrations first so callbacks are not doubled, then re-registers this
     * service for updates from provider and for GPS status. It cancels any run pending on the old
     * mLocHandler, replaces the handler and posts mLocRun at once.
     */
    private void startListening(String provider, long intervaltime, float distance) {
        mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);
        mLocationManager.addGpsStatusListener(this);
        mLocationManager.requestLocationUpdates(provider, 1000, distance, this);
        if (mLocHandler != null) {
            mLocHandler.removeCallbacks(mLocRun);
        }
        mLocHandler = new Handler();
        mLocHandler.post(mLocRun);
    }

    /**
     * Undoes startListening and stops the upload timer. mLocHandler must be non-null, which holds
     * once onCreate has run startListening; afterwards the worker's reschedule is skipped by its
     * null-handler check.
     */
    private void stopListening() {
        isGPS = false;
        mLocationManager.removeGpsStatusListener(this);
        mLocationManager.removeUpdates(this);
        mUploadPointHandler.removeCallbacks(mUploadPointRun);

        mLocHandler.removeCallbacks(mLocRun);
        mLocHandler = null;
        mLocRun = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service runs only when started.
        return null;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Only satellite-status events are handled. With fewer than two satellites used in the fix,
     * mLocRun is re-armed after mLocIntervaltime seconds while isGPS is set. With two or more,
     * isGPS is set and any pending mLocRun is cancelled, so one satellite in the fix schedules a
     * cell poll and four cancel it.
     */
    @Override
    public void onGpsStatusChanged(int event) {
        int mSatellites;
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                mSatellites = 0;
                GpsStatus status = mLocationManager.getGpsStatus(null);
                Iterable<GpsSatellite> list = status.getSatellites();
                for (GpsSatellite satellite : list) {
                    if (satellite.usedInFix()) {
                        mSatellites++;
                    }
                }
                if (mSatellites < 2) {
                    if (isGPS) {
                        if (mLocHandler != null) {
                            mLocHandler.postDelayed(mLocRun, mLocIntervaltime * 1000);
                        }
                    }
                    return;
                }
                isGPS = true;
                if (mLocHandler != null) {
                    mLocHandler.removeCallbacks(mLocRun);
                }
                break;
        }
    }

    /**
     * Opens a single connection to the fixed host, posts a request built by MyCellIDRequestEntity
     * from the cell id and LAC, and parses the binary reply; the finally block closes the stream
     * wrappers and the connection even when opening, sending or parsing fails.
     */
    public void tryToLoate(int aCellID, int aLAC) throws Exception {
        String baseURL = "http://www.google.com/glm/mmap";
        HttpURL httpURL = new HttpURL(baseURL);

        HttpConnectionManager connectionManager = new SimpleHttpConnectionManager();
        HostConfiguration host = new HostConfiguration();
        host.setHost(httpURL.getHost(), httpURL.getPort());
        HttpConnection connection = connectionManager.getConnection(host);

        InputStream response = null;
        DataInputStream dis = null;

        try {
            connection.open();

            PostMethod postMethod = new PostMethod(baseURL);
            postMethod.setRequestEntity(new MyCellIDRequestEntity(aCellID, aLAC));
            postMethod.execute(new HttpState(), connection);

            response = postMethod.getResponseBodyAsStream();
            dis = new DataInputStream(response);
            // Response: short, byte, int error code (zero on success), then
            // latitude and longitude in degrees*1000000, two more ints and a string
            dis.readShort();
            dis.readByte();
            int errorCode = dis.readInt();
            if (errorCode == 0) {
                // Coordinates arrive as integer microdegrees, so 12500000 / 1000000.0 gives 12.5.
                double latitude  = dis.readInt() / 1000000.0;
                double longitude = dis.readInt() / 1000000.0;
                dis.readInt();
                dis.readInt();
                dis.readUTF();
            }
        } finally {
            if (dis != null) {
                dis.close();
            }
            if (response != null) {
                response.close();
            }
            connection.close();
        }
    }

    /**
     * Registered in onCreate for cell-location changes.
     */
    class CellStateListener extends PhoneStateListener {
        @Override
        public void onCellLocationChanged(CellLocation location) {
            // Any cell location, GSM or CDMA, may arrive here. The listener unsubscribes itself
            // on its first call.
            GsmCellLocation.requestLocationUpdate();
            manager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
    }
}
