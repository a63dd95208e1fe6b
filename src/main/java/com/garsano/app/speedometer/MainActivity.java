/*
 * Drives the main screen: a speed gauge, a compass, a clock, a battery display, an address button
 * and a camera preview. Location updates come through ActivityLocationCallback, which stores the
 * last location and speed here and broadcasts the action that speedReceiver listens for once
 * onResume registers it. Address lookups report back through addressReceiver. onResume registers
 * the sensors and receivers, reloads the preferences and asks for location updates; onPause undoes
 * this and releases the camera. Camera and location permissions are requested at runtime and
 * answered in onRequestPermissionsResult.
 */
package com.garsano.app.speedometer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.anastr.speedviewlib.SpeedView;

/**
 * Serves as its own sensor listener for the compass and as the preview surface's callback, whose
 * callbacks do nothing.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener,SurfaceHolder.Callback {


    private SpeedView speedView;
    /**
     * Created in onCreate, registered in onResume for the action ActivityLocationCallback
     * broadcasts, and unregistered in onDestroy.
     */
    private MainActivityReceiver speedReceiver;
    private DigitalClock clockView;


    // Compass variables
    private ImageView compassView;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Latest accelerometer reading, copied from each event; the heading needs it together with
     * geomagnetic.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Each flag becomes true on its sensor's first event and is never cleared. Once both readings
     * have arrived, every later event of either sensor recomputes the heading from the newest
     * pair.
     */
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;
    /**
     * A 3 by 3 matrix filled by getRotationMatrix; orientationAngles receives azimuth, pitch and
     * roll in radians, and only the azimuth is used.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientationAngles = new float[3];
    /**
     * Rotation in degrees the compass image was last animated to. It is the negative of the
     * heading, give or take whole turns, so the next animation starts where the last one ended.
     */
    private float currentAzimuth = 0f;


    /**
     * Package-visible so BatteryStatusReceiver can write the level into them.
     */
    TextView batteryPercentText;
    BatteryView batteryView;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BatteryStatusReceiver batteryReceiver;


    private SharedPreferences preferences;

    /**
     * Set true by startCamera only after the preview starts, and false by stopCamera. onPause
     * leaves it set, so onResume restarts a preview that was showing.
     */
    boolean cameraOn = false ;
    /** Set when the user denies location; onResume then no longer asks for it. */
    private boolean locationDenied = false;

    /**
     * Written by ActivityLocationCallback and null until the first update. It is read for the
     * compass declination, for address lookups and by the map button.
     */
    Location lastLocation;
    float lastSpeed = 0;
    /**
     * 0 shows mph and 1 shows km/h, parsed from the "list_unit" preference in onResume. Any other
     * value leaves the gauge untouched in updateSpeed.
     */
    private int speedUnit =0;

    /**
     * Read from "enable_soundalert" in onResume; when it is false, updateSpeed stops any playing
     * tone.
     */
    private boolean soundAlertEnabled =true;
    /**
     * Built in onCreate with a handler of the main thread, so lookup results can set the map
     * button's text.
     */
    AddressResultReceiver addressReceiver ;


    // Camera variables
    private SurfaceView previewView ;
    private SurfaceHolder previewHolder;
    Camera camera;
    /**
     * Screen size in pixels, taken once in onCreate; startCamera stretches the preview to it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Source of the speed alert tone; released in onDestroy.
     */
    private ToneGenerator toneGenerator ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only created here; it receives broadcasts once onResume registers it.
        speedReceiver = new MainActivityReceiver(this);
        // The gauge setup is wrapped so that a failure is printed and the rest of onCreate still
        // runs.
        try {


            speedView = findViewById(R.id.speedView);
            speedView.a(" MPH");
            speedView.a(270);
            speedView.b(Color.WHITE);
            speedView.c(Color.WHITE);
            speedView.d(Color.WHITE);
            // dpToPx turns 30 dp into pixels, e.g. 60 at a density of 2.
            speedView.d((float) dpToPx(30));
            speedView.c((float) dpToPx(30));
            speedView.e(Color.BLACK);
            speedView.e(20f);




        } catch (Exception e) {

            e.printStackTrace();
        }

        // Uses the notification stream at volume 100, the top of ToneGenerator's 0 to 100 range.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);


        // Init camera setting
        this.getWindow().setFormat(PixelFormat.UNKNOWN);
        previewView = findViewById(R.id.PREVIEW);
        previewHolder = previewView .getHolder();
        // The activity registers as the holder's callback, but its surface callbacks are empty;
        // startCamera attaches the holder to the camera itself.
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;



        compassView = this.findViewById(R.id.imageViewCompass);
        compassView.setImageResource(R.mipmap.compass);

        Context context = getApplicationContext();
        // Font used for the map and camera button labels.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        mapButton = findViewById(R.id.btMapShow);
        // The layout may lack the map button, so here and in onResume mapButton is checked for
        // null before use.
        if(mapButton != null) {
            mapButton.setTypeface(font);
            mapButton.setOnClickListener(new MapButtonClickListener(this));
        }

        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks the sensor; onResume and onPause
        // check for that before registering or unregistering.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        Button buttonCamera = this.findViewById(R.id.btCamPreview);
        buttonCamera.setText("\uf030");
        buttonCamera.setTypeface(font);

        buttonCamera.setOnClickListener(new CameraButtonClickListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns
            // it here.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Battery receiver
        batteryReceiver = new BatteryStatusReceiver(this);

        Typeface digitalFont = Typeface.createFromAsset(context.getAssets(), "digital-7.ttf");
        batteryPercentText = this.findViewById(R.id.txtBatteryPer);


        clockView = this.findViewById(R.id.txtTime);
        clockView.setTypeface(digitalFont);


        // Default preferences, read again on each onResume and by updateSpeed.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        batteryView = findViewById(R.id.batteryview);
        // batteryView must be looked up before this call, since updateChargingState writes the
        // charging state into it before any battery broadcast arrives.
        updateChargingState();
        // new Handler() binds to the looper of the current thread, which is the main thread in
        // onCreate, so onReceiveResult runs there.
        addressReceiver = new AddressResultReceiver(this,new Handler() );

        // Either asks for fine location, answered under request code 2, or, if already granted,
        // starts updates every 3000 ms with a distance filter of 10.
        requestLocationPermission();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // All releases share one try block: if a step throws, the later steps are skipped, but
        // super.onDestroy still runs.
        try {

            if (camera != null) {
                camera.release();
                camera = null;
            }

            if(toneGenerator != null) {
                toneGenerator.stopTone();
                toneGenerator.release();
            }

            if(speedReceiver != null) {
                // speedReceiver stays registered from onResume until here.
                unregisterReceiver(speedReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handled items return true; other items go to the superclass.
        switch(id) {
            case R.id.myapps:
                Intent appIntent = new Intent(this,MyAppsActivity.class);
                startActivity(appIntent);
                break;
            case R.id.preferences:
                Intent intent = new Intent(this,MyPreferenceActivity.class);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each call starts a new tracker. Here the interval is 1000*60*60 = 3,600,000 ms, one
        // hour, with a distance filter of 1000, against 3000 and 10 in onResume.
        startLocationUpdates(1000*60*60, 1000);

        try {
            // Mirrors the sensor registrations made in onResume.
            if(sensorManager != null) {
                if (accelerometer != null) {
                    sensorManager.unregisterListener(this, accelerometer);
                }
                if (magnetometer != null) {
                    sensorManager.unregisterListener(this, magnetometer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            //On Battery Receiver not registered exception
            e.printStackTrace();
        }
        // Releases the held camera so that other apps can use it. onResume opens it again.
        if(camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 2 comes from requestLocationPermission.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is now granted, so this call starts location updates instead
                    // of asking again.
                    requestLocationPermission();
                } else {
                    // Stops onResume from asking once more after the dialog closes.
                    locationDenied = true;
                }
                return;
            }

            // Only a grant opens and starts the camera, so a denial is not asked again at once.
            case 12:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                    startCamera();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests updates every 3000 ms with a distance filter of 10 while the screen is showing.
        startLocationUpdates(3000,10);

        if(sensorManager != null) {
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (magnetometer != null) {
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if(speedReceiver != null) {
            // Listens for the action that ActivityLocationCallback broadcasts after each location
            // update.
            registerReceiver(speedReceiver, new IntentFilter("com.garsano.app.speedometer"));

        }
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level as soon as it
        // registers.
        registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The preview that was showing at pause starts again with a newly opened camera.
        if(cameraOn) {
            openCamera();
            startCamera();
        }

        try {
            // list_unit is stored as a string. A non-number makes parseInt throw
            // NumberFormatException, a kind of IllegalArgumentException, so the catch below skips
            // the rest of this block.
            String unit = preferences.getString("list_unit", "0");
            speedUnit = Integer.parseInt(unit);
            soundAlertEnabled = preferences.getBoolean("enable_soundalert",true);
            // Turns the stored colour into hex and parses it back, e.g. white 0xFFFFFFFF gives
            // "#ffffffff", which parses to the same colour. parseColor takes only 6 or 8 hex
            // digits; other lengths throw IllegalArgumentException, which the catch below handles.
            int textColor = Color.parseColor("#" + Integer.toHexString(preferences.getInt("text_color", Color.WHITE)));
            clockView.setTextColor(textColor);
            batteryPercentText.setTextColor(textColor);
            if(mapButton !=null) mapButton.setTextColor(textColor);
            speedView.b(textColor);
            speedView.c(textColor);
            speedView.d(textColor);

            // Applied on every resume, so the flag follows changes made on the settings screen.
            boolean keepOn =
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("checkbox_screenon", false);
            if(keepOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Runs on every resume until the user denies the permission, so the answer's own resume
        // does not ask again.
        if(!locationDenied) {
            requestLocationPermission();
        }

    }









    // -------------------- Compass for speedometer ---------------------------
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Each sensor's values are copied into its own array, so an event from one sensor is
            // paired with the last stored reading of the other.
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, gravity, 0, event.values.length);
                hasGravity = true;
            }
            else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, event.values.length);
                hasGeomagnetic = true;
            }

            if(hasGravity && hasGeomagnetic) {
                // getOrientation writes the azimuth in radians, from -π to π, into
                // orientationAngles[0].
                SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
                SensorManager.getOrientation(rotationMatrix, orientationAngles);
                float azimuthRadians = orientationAngles[0];
                // Shifts the heading into 0 to 360 degrees: -90 becomes 270, and 45 becomes 405 %
                // 360 = 45.
                float azimuthDegrees = (float)(Math.toDegrees(azimuthRadians) + 360) % 360;
                if(lastLocation != null) {
                    // With a known location, the declination there at the current time is added to
                    // the magnetic heading, e.g. 270 plus -5 gives 265. The sum can leave 0 to
                    // 360, as 358 + 5 = 363 does, and the turn rounding below absorbs that.
                    GeomagneticField geomagneticField = new GeomagneticField((float) lastLocation.getLatitude(), (float) lastLocation.getLongitude(), (float) lastLocation.getAltitude(), System.currentTimeMillis());
                    float magneticOffset = geomagneticField.getDeclination();
                    azimuthDegrees = azimuthDegrees + magneticOffset;
                }
                // The image is rotated by the negative of the heading: a heading of 90 turns it to
                // -90.
                float toDegrees = -azimuthDegrees;
                // Turns the shorter way round, e.g. from -359 to -361 rather than to -1.
                toDegrees += Math.round((currentAzimuth - toDegrees) / 360) * 360;
                RotateAnimation rotateAnimation = new RotateAnimation(
                        currentAzimuth,
                        toDegrees,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // fillAfter keeps the image at toDegrees once the 250 ms animation ends, and
                // currentAzimuth records that angle as the start of the next animation.
                rotateAnimation.setDuration(250);
                rotateAnimation.setFillAfter(true);
                compassView.startAnimation(rotateAnimation);
                currentAzimuth = toDegrees;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accuracy changes need no action; the listener interface requires this method.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The clock text is set to 30sp only for heights strictly between 700 and 850 pixels.
        float heightPixels = metrics.heightPixels;
        if(heightPixels > 700 && heightPixels < 850) {
            clockView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates the result: 30
     * dp at density 2.625 gives 78.75, returned as 78.
     */
    private final int dpToPx(final int dp){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

    }


    // =============== Location tracker block ========================

    Button mapButton ;
    /**
     * Empty until the first lookup result, then sent to MapsActivity as the address detail;
     * mapButton above gets its text from AddressResultReceiver.
     */
    String addressDetail ="" ;

    /**
     * Each call builds a new ActivityLocationCallback and LocationTracker, then passes this
     * activity, the callback, the interval and the distance filter to startTracking.
     */
    private void startLocationUpdates(int interval, float distanceFilter) {
        SpeedCallback locationCallback = new ActivityLocationCallback(this);
        LocationTracker locationTracker = new LocationTracker();
        locationTracker.startTracking(this,locationCallback,interval,distanceFilter);

    }

    private void requestLocationPermission() {
        // The request code 2 below must match the case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)  {

                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2);

        } else {
            startLocationUpdates(3000,10);
        }
    }



    /**
     * Converts a speed in metres per second for the gauge and drives the alert tone; nothing
     * happens when speedView is null.
     */
    public final void updateSpeed(float speedMps) {
        // NaN or infinite input is treated as 0.
        speedMps = (Float.isNaN(speedMps) || Float.isInfinite(speedMps))?0:speedMps;

        float speed =0 ;
        if(speedView != null ) {
            if(speedUnit == 0) {
                // 10 m/s times 2.2369 gives 22.369 mph; abs keeps a negative input from showing
                // below zero.
                speed = Math.abs(speedMps * 2.2369f);
                speedView.b(speed);
                speedView.a(" MPH");
            } else if(speedUnit == 1) {
                // 10 m/s times 3.6 gives 36 km/h.
                speed = Math.abs(speedMps * 3.6f);
                speedView.b(speed);
                speedView.a(" KPH");
            }
            // For a unit other than 0 or 1, speed stays 0 when it reaches the limit check.
            if(soundAlertEnabled) {
                try {
                    // The limit comes from "speed_limit", default "100", and is compared in the
                    // shown unit. At or above the limit the tone starts, and below it the tone
                    // stops. A limit that is not a number throws, is printed, and leaves the tone
                    // as it was.
                    String limitString = preferences.getString("speed_limit","100");
                    float limit = Float.parseFloat(limitString);
                    if (speed >= limit) {
                        toneGenerator.startTone(ToneGenerator.TONE_CDMA_HIGH_SS);
                    } else {
                        toneGenerator.stopTone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toneGenerator.stopTone();
            }
        }
    }




    //  ================= Camera Preview ==================================

    public final void startCamera() {
        // The permission request does not block, so the steps below still run. A granted case 12
        // result opens and starts the camera again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
            if(result){
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        12);
            }
        }


        // Needs a held camera; if camera is null, the first call throws, the exception is printed
        // and cameraOn keeps its value.
        try {
            // The parameters are read and set back unchanged.
            Camera.Parameters parameters = camera.getParameters();
            ViewGroup.LayoutParams previewLayoutParams = previewView.getLayoutParams();
            // The preview view is stretched to the full screen size taken in onCreate.
            previewLayoutParams.width = screenWidth;
            previewLayoutParams.height = screenHeight;
            previewView.setLayoutParams(previewLayoutParams);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(previewHolder);
            // Rotates the preview by 90 degrees.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // Reached only if every step above succeeded.
            cameraOn = true;
        } catch(Exception e) {
            e.printStackTrace();
        }


    }

    public final void stopCamera() {
        // Hides the preview by shrinking its view to 1 by 1 pixel; the camera stays held, so the
        // next click can call startCamera without reopening it.
        try {
            Camera.Parameters parameters = camera.getParameters();
            ViewGroup.LayoutParams previewLayoutParams = previewView.getLayoutParams();
            previewLayoutParams.width = 1;
            previewLayoutParams.height = 1;
            previewView.setLayoutParams(previewLayoutParams);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(previewHolder);
            // A null camera throws before this line, which leaves cameraOn unchanged.
            cameraOn = false;

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The surface callbacks do nothing; the holder is attached to the camera in startCamera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    // ================== Battery updating ========================
    public final void updateChargingState() {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver returns the sticky battery intent without registering
            // anything.
            Intent batteryStatus = this.getApplicationContext().registerReceiver(null, ifilter);

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Charging and full both count as charging; any other status, or -1 when the extra is
            // missing, does not. A null intent throws, is printed, and leaves the view unchanged.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            batteryView.setCharging(isCharging);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //=================== Open Camera ====================


    public final void openCamera() {
        // Any held camera is released and dropped first, so a failed or skipped open below leaves
        // camera null.
        if(camera != null) {
            camera.release();
        }
        camera = null;

        // Without camera permission nothing is opened; startCamera then asks for the permission,
        // and a grant opens the camera through request code 12.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if(camera == null) {
                try {
                    // Camera.open opens the first back-facing camera and returns null on a device
                    // without one. A RuntimeException, such as when the camera cannot be opened,
                    // is shown as a toast.
                    camera = Camera.open();
                    Camera.Parameters cparams = camera.getParameters();
                } catch (RuntimeException e) {
                    Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show(); // Open camera failed
                }
            }
        }
    }








}
