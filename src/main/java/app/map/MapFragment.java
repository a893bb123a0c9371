/*
 * Shows the device's last known position on a map, with markers for nearby sites that a presenter
 * loads. onCreateView attaches the presenter, starts the asynchronous map load and begins the
 * location chain: checkLocationSettings, then checkPermissions, then fetchLastLocation, then
 * onLocationReceived, which calls requestSites and eventually showSites. The map and the location
 * arrive independently, so the fields map and location are each null until set, and the methods
 * that use them return early or skip work until then. Tapping a site marker opens a sliding detail
 * panel whose buttons start other screens; an OK result from any of them closes the host activity
 * and passes its data on.
 */
package app.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.datlich.DatLichActivity;
import com.sylerix.medihome.ui.doctor.DoctorActivity;
import com.sylerix.medihome.ui.service.SpecialServiceActivity;
import com.widget.ToolbarView;

import app.binding.MapScreenBinding2;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;
import unnamed.SchedulersHolder;

public class MapFragment extends BaseFragment implements MapView2,
        OnMapReadyCallback, View.OnClickListener {


    /**
     * Set in onCreateView; every view access in this class goes through it, including the MapView
     * lifecycle calls.
     */
    MapScreenBinding2 binding;
    /**
     * Holds the delayed re-center subscription from listener(); disposing it in onDestroy also
     * cancels that timer if it has not fired yet.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Device position from the last fetch; null until fetchLastLocation succeeds, and
     * requestSites, addUserMarker and the camera moves in onClick do nothing while it is null.
     */
    private LatLng location;
    /**
     * Created fresh in each onCreateView and detached in onDestroyView.
     */
    private MapPresenter<MapView2> presenter;
    /**
     * Null until onMapReady; moveCamera and addUserMarker skip work while it is null.
     */
    private GoogleMap map;
    /**
     * Copy of the last list passed to showSites; created empty in initData.
     */
    private List<Site> sites;
    /**
     * Zoom level of the selected range button, reused by the re-center button and by
     * onLocationReceived; the default 15 matches the first button's level.
     */
    private float zoom = 15f;

    /**
     * Needs both location and map, which arrive in either order; onMapReady and onLocationReceived
     * both call it, so whichever arrives second draws the marker. showSites calls it again because
     * map.clear() removes it.
     */
    private void addUserMarker() {
        if (location == null || map == null)
            return;
        MarkerOptions options = new MarkerOptions();
        options.position(location);

        // The icon is decoded at marker_size by marker_size pixels so that it has the same size as
        // the site markers in showSites.
        final int markerSize = getBaseContext().getResources().getDimensionPixelSize(R.dimen.marker_size);
        Bitmap userMarker = AppUtils2.decodeScaledBitmap(getBaseContext(), R.drawable.ic_drop_marker_user, markerSize, markerSize);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(userMarker);
        options.icon(descriptor);

        // No drag listener is set in this class, so dragging the marker does not change the
        // location field or the loaded sites.
        options.draggable(true);
        map.addMarker(options);
    }

    /**
     * When location services are off, it asks the system to turn them on using request code 1992;
     * onActivityResult then re-checks the setting and continues with checkPermissions.
     */
    private void checkLocationSettings() {
        AppLogger.debug("checkLocationCondition");
        if (AppUtils2.isLocationEnabled2(getBaseContext())) {
            checkPermissions();
        } else {
            AppUtils2.requestLocationSettings(getBaseActivity(), 1992);
        }
    }

    /**
     * Runtime permission requests apply only from API 23; below that the permissions are granted
     * at install, so the location is requested straight away.
     */
    private void checkPermissions() {
        AppLogger.debug("checkPermissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasLocationPermissions(getBaseActivity())) {
                Dexter.withContext(getBaseContext())
                        .withPermissions(PermissionUtils.LOCATION_PERMISSIONS)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is refused, it shows a toast and goes back, so
                                // the map never opens without location access.
                                if (report.areAllPermissionsGranted()) {
                                    AppLogger.debug("areAllPermissionsGranted");
                                    MapFragment.this.requestLocation();
                                } else {
                                    AppLogger.debug("NOT All Granted");
                                    Toast.makeText(getBaseContext(), getString(R.string.need_approved_location), Toast.LENGTH_SHORT).show();
                                    MapFragment.this.onBackPressed();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system permission dialog without
                                // showing an explanation first.
                                token.continuePermissionRequest();
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // On a request error it only shows the toast; unlike a refusal, the
                        // fragment stays open without a location.
                        Toast.makeText(getBaseContext(), getString(R.string.need_approved_location), Toast.LENGTH_SHORT).show();
                    }
                }).check();
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    private void requestLocation() {
        fetchLastLocation();
    }

    /**
     * Passes the range unchanged to the presenter; this class uses 1, 5 or 10. Without a location
     * it returns silently, and when offline it shows an error instead of calling the presenter.
     */
    private void requestSites(int range) {
        if (location == null)
            return;
        if (!isNetworkConnected()) {
            toastError(R.string.network_disconnected);
            return;
        }
        presenter.loadSites(location.latitude, location.longitude, range);
    }

    /**
     * The boolean zoom chooses animate versus jump, and nzoom is the zoom level. If the map is not
     * ready the move is dropped and not retried.
     */
    private void moveCamera(double lat, double lng, boolean zoom, float nzoom) {
        LatLng latlng = new LatLng(lat, lng);
        if (map != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, nzoom);
            if (zoom)
                map.animateCamera(update);
            else
                map.moveCamera(update);
        }
    }

    /**
     * MapView needs its lifecycle calls forwarded; onCreate(null) restores no saved camera state,
     * and onResume starts drawing right away. getMapAsync later calls onMapReady on this fragment.
     */
    private void initData() {
        if (sites == null)
            sites = new ArrayList<>();

        binding.mapView.onCreate(null);
        binding.mapView.onResume();
        binding.mapView.getMapAsync(this);
    }

    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the toolbar back button, the three range buttons and, after a delay, the re-center
     * image, all except the toolbar through onClick.
     */
    private void listener() {
        binding.toolbar.setOnClickSingleButtonListener(new ToolbarView.OnClickSingleButtonListener() {
            @Override
            public void onClickLeftButton() {
                getBaseActivity().onBackPressed();
            }

        });
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);

        // the re-center button only becomes clickable after 3 seconds
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(3L, TimeUnit.SECONDS).subscribeOn(SchedulersHolder.getNewThreadScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    // observeOn delivers onComplete on the main thread, where the view listener
                    // must be set.
                    @Override
                    public void onComplete() {
                        binding.imageView.setOnClickListener(MapFragment.this);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
        // Adding it to disposables ties the pending timer to the fragment, so onDestroy cancels
        // it.
        disposables.add(disposable);
    }

    /**
     * Fills the bottom panel from site s and rebinds every button listener on each call, so the
     * buttons always act on the most recently tapped site.
     */
    private void showSiteDetail(@DrawableRes int resId, Site s) {

        setDetailPanelVisible(true);
        binding.buttonRow.titleText.setText(AppUtils.nullToEmpty(s.getName()));
        binding.buttonRow.subtitleText.setText(AppUtils.nullToEmpty(s.getAddress()));
        // Only the first avatar's link is loaded; a null or empty avatar list shows the default
        // icon, and the same icon is used if loading fails.
        if (s.getAvatar() != null && !s.getAvatar().isEmpty()) {
            Glide.with(getBaseContext())
                    .load(s.getAvatar().get(0).getLink())
                    .transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.image_radius)))
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
                            .error(R.drawable.ic_site_default))
                    .into(binding.buttonRow.iconView);
        } else {
            binding.buttonRow.iconView.setImageResource(R.drawable.ic_site_default);
        }

        binding.buttonRow.actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDetailPanelVisible(false);
            }
        });

        binding.buttonRow.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a directions link whose destination is the site's latitude and longitude,
                // formatted with the standard text form of the numbers.
                String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", s.getLat(), s.getLon());
                AppUtils2.openUrl(getBaseActivity(), uri);
            }
        });
        binding.buttonRow.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Booking and the doctor list need a signed-in user, while the service list does
                // not. All three screens use request code 16203, so onActivityResult handles their
                // results the same way.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    Intent bookIntent = DatLichActivity.createSiteIntent(getBaseContext(), s);
                    startActivityForResult(bookIntent, 16203);
                } else {
                    alert(getString(R.string.required_login_for_book));
                }
            }
        });
        binding.buttonRow.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serviceIntent = SpecialServiceActivity.createSiteIntent(getBaseContext(), s);
                startActivityForResult(serviceIntent, 16203);
            }
        });
        binding.buttonRow.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getInstance().isLoggedIn()) {
                    Intent doctorIntent = DoctorActivity.createSiteNoSpecIntent(getBaseContext(), s);
                    startActivityForResult(doctorIntent, 16203);
                } else {
                    alert(getString(R.string.required_login_for_book));
                }
            }
        });
    }

    /**
     * beginDelayedTransition records the panel's current state, so the visibility change that
     * follows is animated as a 500 ms slide from the bottom; setting the visibility first would
     * skip the animation.
     */
    private void setDetailPanelVisible(boolean visible) {
        Transition slide = new Slide(Gravity.BOTTOM);
        slide.setDuration(500);
        slide.addTarget(binding.buttonRow.getRoot());
        TransitionManager.beginDelayedTransition(binding.mapContainer, slide);
        // set the visibility after the slide setup
        binding.buttonRow.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the presenter with the loaded sites. It clears every marker, draws the user marker
     * again, then adds one marker per site with coordinates.
     */
    @Override
    public void showSites(List<Site> its) {
        sites.clear();
        sites.addAll(its);

        map.clear();
        addUserMarker();

        final int markerSize = getBaseContext().getResources().getDimensionPixelSize(R.dimen.marker_size);
        // One bitmap is decoded and shared by every site marker.
        Bitmap mapMarker = AppUtils2.decodeScaledBitmap(getBaseContext(), R.drawable.ic_site_marker, markerSize, markerSize);

        final List<Marker> markers = new ArrayList<>();
        // sites in the same order as markers, sites without coordinates are skipped
        final List<Site> markerSites = new ArrayList<>();
        for (Site s : sites) {
            MarkerOptions options = new MarkerOptions();
            // Only (0, 0) counts as missing: a site at lat 0, lon 105 still gets a marker, and
            // only sites with a marker enter markerSites.
            if (s.getLat() != 0 || s.getLon() != 0) {
                options.position(new LatLng(s.getLat(), s.getLon()));
                options.icon(BitmapDescriptorFactory.fromBitmap(mapMarker));
                options.draggable(false);
                options.title(AppUtils.nullToEmpty(s.getName()));
                options.snippet(AppUtils.nullToEmpty(s.getAddress()));
                Marker m = map.addMarker(options);
                markers.add(m);
                markerSites.add(s);
            }
        }

        // Replaces any earlier listener and uses this call's lists, where markers.get(i) belongs
        // to markerSites.get(i). Returning true stops the map's default tap handling, so the info
        // window is opened by hand; the user marker is not in the list and gets the default
        // handling.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker mi = markers.get(i);
                    if (mi.equals(m)) {
                        showSiteDetail(R.drawable.ic_site_default, markerSites.get(i));
                        m.showInfoWindow();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Runs only if the location permission is held. A null last location is ignored, so the map
     * then keeps no user marker and loads no sites.
     */
    public void fetchLastLocation() {
        AppLogger.info("getLastLocation");
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
        if (PermissionUtils.hasLocationPermissions(getBaseActivity())) {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null)
                                MapFragment.this.onLocationReceived(location);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            AppLogger.error("Error trying to get last GPS location");
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Stores the position, draws the user marker, animates the camera at the current zoom and
     * loads sites with range 1.
     */
    public void onLocationReceived(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        this.location = new LatLng(location.getLatitude(), location.getLongitude());
        addUserMarker();
        moveCamera(location.getLatitude(), location.getLongitude(), true, zoom);
        requestSites(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1992 comes from checkLocationSettings; the setting is read again instead of
        // trusting resultCode.
        if (requestCode == 1992) {
            boolean on = AppUtils2.isLocationEnabled2(getBaseContext());
            AppLogger.debug("isLocationEnabled: %s", on);
            if (on) {
                checkPermissions();
            } else {
                ToastHelper.showDefaultToast(getBaseContext(), getString(R.string.need_approved_location));
            }
        } else if (requestCode == 16203) {
            if (resultCode == Activity.RESULT_OK) {
                getBaseActivity().setResult(Activity.RESULT_OK, data);
                getBaseActivity().finish();
            }
        }
    }

    /**
     * Each range button highlights itself, resets the other two, reloads sites and stores its
     * zoom. For example, the second button asks for range 5 and sets zoom 14. The image button
     * re-centers at the stored zoom, and the local zoom hides the field.
     */
    @Override
    public void onClick(View v) {
        LatLng target = null;
        float zoom = 0;
        switch (v.getId()) {
            case R.id.first_button_0097:
                binding.firstButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble_selected));
                binding.secondButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));
                binding.thirdButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));

                binding.firstButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
                binding.secondButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));
                binding.thirdButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));

                requestSites(1);
                zoom = 15;
                this.zoom = zoom;
                target = this.location;
                // The highlight, the site request and the stored zoom are already done before this
                // check, so without a location only the camera move is skipped.
                if (target == null)
                    return;
                break;
            case R.id.second_button_0098:
                binding.secondButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble_selected));
                binding.firstButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));
                binding.thirdButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));

                binding.secondButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
                binding.firstButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));
                binding.thirdButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));

                requestSites(5);
                zoom = 14;
                this.zoom = zoom;
                target = this.location;
                if (target == null)
                    return;
                break;
            case R.id.third_button_0099:
                binding.thirdButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble_selected));
                binding.firstButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));
                binding.secondButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bubble));

                binding.thirdButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
                binding.secondButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));
                binding.firstButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));

                requestSites(10);
                zoom = 13;
                this.zoom = zoom;
                target = this.location;
                if (target == null)
                    return;
                break;
            // Clickable only once the timer in listener() has fired.
            case R.id.image_view_0201:
                target = this.location;
                if (target == null)
                    return;
                zoom = this.zoom;
                break;
            default:
                return;
        }
        // Reached only with a non-null target, because each case returns earlier if the location
        // is null.
        moveCamera(target.latitude, target.longitude, true, zoom);
    }

    private void receive() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PlaceholderUtils.setFullScreen(getBaseActivity(), true);
        binding = MapScreenBinding2.inflate(inflater, container, false);
        // Each view gets its own presenter, because the detach in onDestroyView disposes its work
        // for good.
        presenter = new SitesPresenter<>();
        presenter.onAttach(getBaseContext(), this);
        initToolbar(binding.getRoot());
        receive();
        initData();
        listener();

        checkLocationSettings();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Disposes the re-center timer and forwards onDestroy to the MapView of the last inflated
        // binding.
        super.onDestroy();
        disposables.dispose();
        binding.mapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // After detaching, SitesPresenter's isViewAttached checks drop any late results instead of
        // passing them to this fragment.
        presenter.onDetach();
        super.onDestroyView();
        PlaceholderUtils.setFullScreen(getBaseActivity(), false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the MapView, which does not receive lifecycle events
        // on its own.
        binding.mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        AppLogger.info("onMapReady");
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMapToolbarEnabled(true);
        // The built-in my-location button is hidden; the re-center image in onClick does that job
        // using the stored zoom.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(getBaseContext(), R.raw.map_style);
        map.setMapStyle(style);
        // The my-location layer is enabled only if the permission is held when the map loads; it
        // is not enabled later if the permission is granted afterwards.
        if (PermissionUtils.hasLocationPermissions(getBaseActivity())) {
            googleMap.setMyLocationEnabled(true);
        }
        addUserMarker();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the MapView along with the fragment's own.
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the MapView.
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView add its own state to the fragment's saved bundle.
        binding.mapView.onSaveInstanceState(outState);
    }
}
