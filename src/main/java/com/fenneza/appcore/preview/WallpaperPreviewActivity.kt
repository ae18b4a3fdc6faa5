/*
 * Shows one wallpaper at a time from a list of wallpapers taken from the launching intent, with
 * previous/next navigation, like/unlike and favorite buttons, set-as, cut, lock, share and
 * download options, and an ad area. All wiring happens in setupInitializer, which registers
 * actions and click handlers on the InitializerManger. A single ValueHolder with the current index
 * is shared by the fragment creator, the position change action and CurrentWallpaperProvider, so
 * every button reads whichever wallpaper the index points to at click time. Cut and lock clicks,
 * and position changes, are published on event buses exposed through WallpaperObserver. Storage
 * permission is requested both by a Dexter action at initialization and on resume.
 */
package com.fenneza.appcore.preview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.appcore.dagger.ServersProvider
import com.fenneza.appcore.managers.FileManager
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.appcore.managers.WallpaperHelper
import com.fenneza.appcore.preview.actions.DownloadAction
import com.fenneza.appcore.preview.actions.SetAction
import com.fenneza.appcore.preview.actions.ShareAction
import com.fenneza.appcore.util.AdsSetup
import com.fenneza.appcore.util.LogicActivity
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.EAdsHelperWhenShow
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.Actions
import com.obsavo.operators.actions.asAction
import com.obsavo.operators.modernEventBus.EventBusRegistrant
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.operators.values.ValueHolder
import com.obsavo.operators.values.ValueProvider
import java.io.File
import javax.inject.Inject

class WallpaperPreviewActivity : LogicActivity(), WallpaperObserver {

    /**
     * Fed by PositionChangeAction and exposed as wallpaperChangeObserver, so observers hear about
     * each change of the shown wallpaper.
     */
    private val wallpaperChangeBus = SimpleEventBus<Wallpaper>()
    /**
     * Carries the current wallpaper and the cut button on each cut click; the lock bus below does
     * the same for the lock button.
     */
    private val setWallpaperBus = SimpleEventBus<Pair<Wallpaper, ImageButton>>()
    private val setLockWallpaperBus = SimpleEventBus<Pair<Wallpaper, ImageButton>>()

    @Inject
    lateinit var serverProvider: ServersProvider

    override val wallpaperChangeObserver: SimpleEventBus<Wallpaper>
        get() = wallpaperChangeBus
    override val setWallpaperObserver: EventBusRegistrant<Pair<Wallpaper, ImageButton>>
        get() = setWallpaperBus
    override val setLockWallpaperObserver: EventBusRegistrant<Pair<Wallpaper, ImageButton>>
        get() = setLockWallpaperBus


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wallpaper_preview)
        // Injection runs after super.onCreate; serverProvider is read only inside the address
        // lambdas, which run on later clicks rather than at declaration.
        super.onCreate(savedInstanceState)
        (application as ApplicationBase).daggerComponent.inject(this)
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        init.addSingleAction(permissionAction())
        // Finds the starting position by id; for ids [5, 8, 9] and current id 8 the index is 1. If
        // the id is absent, indexOfFirst gives -1 and the holder starts at -1.
        val currentId = WallpapersIdsManipulator.getCurrentWallpaperId(intent)
        val wallpapers = WallpapersIdsManipulator.getWallpaperIds(intent)
        val index = wallpapers.indexOfFirst { it.mId == currentId }
        // The same holder instance must reach the fragment creator, PositionChangeAction and
        // CurrentWallpaperProvider so they agree on the current position.
        val holder = ValueHolder(index)
        val currentWallpaperProvider = CurrentWallpaperProvider(wallpapers, holder)

        val btnPreview = view<ImageButton>(R.id.btn_preview)
        val btnNext = view<ImageButton>(R.id.btn_next)

        val likePreview = view<ImageButton>(R.id.btn_preview_like)
        val unlikePreview = view<ImageButton>(R.id.btn_preview_unlike)
        val heartCenter = view<ImageButton>(R.id.btn_preview_heart)


        init.addOnClick(Action { finish() }, view(R.id.btn_back))

        init.addFragment(supportFragmentManager,
                R.id.container,
                WallpaperFragmentCreator(wallpapers, holder),
                "CURRENT_WALLPAPER")

        val changePositionAction = PositionChangeAction(this,
                wallpapers,
                holder,
                wallpaperChangeBus,
                btnPreview,
                btnNext)

        val rateConfigAction = ConfigStateButtons(likePreview, unlikePreview, heartCenter)
        // Looks up an ImageButton by the id it receives and passes its view to the animation.
        val animateOptionButton = AnimateOptionButton({
            view<ImageButton>(it).view
        }, this)

        val menuAnimations = Actions.wrapDefined(animateOptionButton, true)

        // Runs the menu animation, then the position change, then reconfigures the rate buttons
        // for the wallpaper extracted after the move, in that order, so the buttons reflect the
        // new wallpaper.
        val changeAction = Actions.execute(
                menuAnimations,
                changePositionAction,
                Actions.wrap(rateConfigAction, WallpaperExtractor(currentWallpaperProvider)))

        /*
        Wallpaper change
         */
        init.addAction(Actions.withStaticParam(changeAction, 0))

        // The same change action takes a step of -1 for previous and +1 for next; the registration
        // with 0 just above applies the starting position without moving.
        init.addOnClick(Actions.withStaticParam(changeAction, -1), btnPreview)
        init.addOnClick(Actions.withStaticParam(changeAction, +1), btnNext)

        /*
        Tap action
         */
        init.addOnClick(Actions.withDynamicParam(FavoriteAction(this, rateConfigAction), currentWallpaperProvider), view(R.id.btn_preview_heart))

        // Like and unlike share one action type and differ only in the provider wrapped around the
        // current wallpaper; both receive rateConfigAction to refresh the buttons.
        init.addOnClick(Actions.withDynamicParam(RateWallpaperAction(this, rateConfigAction), LikeWallpaperProvider(currentWallpaperProvider)), likePreview)

        init.addOnClick(Actions.withDynamicParam(RateWallpaperAction(this, rateConfigAction), UnlikeWallpaperProvider(currentWallpaperProvider)), unlikePreview)

        // Registers the set-as handler built by setWallpaperAction.
        init.addOnClick(setWallpaperAction(currentWallpaperProvider),
                view<View>(R.id.btn_option_set_screen))

        // The pair is built on each click, so it holds the wallpaper current at that moment, not
        // the one shown at setup.
        init.addOnClick(
                Actions.withDynamicParam(setWallpaperBus.asAction(), object : ValueProvider<Pair<Wallpaper, ImageButton>> {
                    override fun getValue(): Pair<Wallpaper, ImageButton> {
                        return Pair(currentWallpaperProvider.getValue(), view<ImageButton>(R.id.btn_option_cut).view)
                    }
                }),
                view<View>(R.id.btn_option_cut))

        init.addOnClick(
                Actions.withDynamicParam(setLockWallpaperBus.asAction(), object : ValueProvider<Pair<Wallpaper, ImageButton>> {
                    override fun getValue(): Pair<Wallpaper, ImageButton> {
                        return Pair(currentWallpaperProvider.getValue(), view<ImageButton>(R.id.btn_option_lock).view)
                    }
                }),
                view<View>(R.id.btn_option_lock))

        // Attaches the lock button's visibility setup to that button.
        init.add(lockButtonVisibilitySetup(), view(R.id.btn_option_lock))

        // Starts the option button animation 100 ms after setup, on a Handler created on the
        // thread running setupInitializer.
        Handler().postDelayed(AnimateOptionRunnable(animateOptionButton), 100)

        // The set and cancel buttons drive the same animation with opposite flags: false for set,
        // true for cancel.
        init.addOnClick(
                Actions.withStaticParam(animateOptionButton, false),
                view(R.id.btn_set))

        init.addOnClick(
                Actions.withStaticParam(animateOptionButton, true),
                view(R.id.btn_cancel))

        // Share gets the current wallpaper and the share button, and builds the address from the
        // wallpaper id through wallpaperShareAddressProvider.
        init.addOnClick(
                Actions.withDynamicParam(ShareAction(this, wallpaperShareAddressProvider), object : ValueProvider<Pair<Wallpaper, ImageButton>> {
                    override fun getValue(): Pair<Wallpaper, ImageButton> {
                        return Pair(currentWallpaperProvider.getValue(), view<ImageButton>(R.id.btn_option_share).view)
                    }
                }),
                view<View>(R.id.btn_option_share))

        // Maps a wallpaper id to its local download file, always with 0 as the second argument.
        val downloadWallpaperPathProvider: (Int) -> File = {
            FileManager().getDownloadedWallpaperFile(it, 0)
        }

        // The download action gets the wallpaper id at click time, shows a snackbar inside the
        // container view and uses the server download address for the URL.
        init.addOnClick(
                Actions.withDynamicParam(DownloadAction(
                        this,
                        callback = null,
                        urlProvider = wallpaperDownloadAddressProvider,
                        fileProvider = downloadWallpaperPathProvider,
                        showSnackbar = true,
                        snackbarParent = findViewById(R.id.container),
                        isInsideAction = false), WallpaperIdProvider(currentWallpaperProvider)),
                view<View>(R.id.btn_option_download))

        val adView = view<View>(R.id.adView)

        // Preview ads are set up only when their state is ON; any other state gets the placeholder
        // initializer in the same ad view.
        if (StaticValues.getPreviewAdsState() == EAdsHelperWhenShow.ON) {
            init.add(AdsSetup(), adView)
        } else {
            init.add(AdsPlaceholderInitializer(adView))
        }
    }

    /**
     * The listener ignores the result. After a denial no rationale dialog is shown: the token
     * continues the request at once, so the system asks again.
     */
    private fun permissionAction() = object : Action {

        override fun execute() {
            Dexter.withActivity(this@WallpaperPreviewActivity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {}

                        override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>?, token: PermissionToken?) {
                            token?.continuePermissionRequest()
                        }
                    })
                    .check()
        }
    }

    private fun setWallpaperAction(provider: ValueProvider<Wallpaper>): Action {
        // Runs after a successful set and records it against the wallpaper id read from the
        // provider at that time.
        val afterSet = Actions.execute(object : Action {
            override fun execute() {
                RatesManager.getInstance().atSetAsWallpaper(provider.getValue().mId)
            }
        })
        // The set action receives the activity result manager so the result of the set-as flow can
        // come back through it, plus the max-size address builder.
        return Actions.withDynamicParam(SetAction(this, view(R.id.btn_option_set_screen), activityResultManager, afterSet, wallpaperMaxAddressProvider), object : ValueProvider<Pair<Wallpaper, ImageButton>> {
            override fun getValue(): Pair<Wallpaper, ImageButton> {
                return Pair(provider.getValue(), view<ImageButton>(R.id.btn_option_set_screen).view)
            }
        })
    }

    /**
     * Each of these three builders reads currentServer on every call, so a server change applies
     * to later clicks without rebuilding actions.
     */
    val wallpaperDownloadAddressProvider: (Int) -> String = {
        serverProvider.currentServer.getWallpaperDownload(it)
    }

    val wallpaperMaxAddressProvider: (Int) -> String = {
        serverProvider.currentServer.getWallpaperMax(it)
    }

    val wallpaperShareAddressProvider: (Int) -> String = {
        serverProvider.currentServer.getWallpaperShare(it)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The fullscreen ad after a download appears only when the download ad state is AFTER and
        // the result carries the set-as chooser's request code.
        if (StaticValues.getDownloadAdsState() == EAdsHelperWhenShow.AFTER && requestCode == WallpaperHelper.SHARE_WALLPAPER_REQUEST_CODE) {
            ShowFullscreenAdsAction(this).execute(true)
        }
    }

    /**
     * Makes onResume ask for storage permission at most once per activity instance; a recreated
     * activity starts again at false.
     */
    private var permissionChecked = false

    override fun onResume() {
        super.onResume()

        checkStoragePermission()
    }

    private val REQUEST_PERMISSION_CODE = 122

    /**
     * Runtime requests apply only from API 23; below that the permission is granted at install, so
     * nothing is requested.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!permissionChecked) {
                    permissionChecked = true
                    requestPermissions(
                            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            REQUEST_PERMISSION_CODE)
                }
            }
        }
    }

    /**
     * Results with this activity's request code are consumed here without calling super; any other
     * code goes to the base class.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {

            REQUEST_PERMISSION_CODE -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
