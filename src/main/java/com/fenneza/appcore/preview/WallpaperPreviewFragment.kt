/*
 * Displays one wallpaper in a Fresco drawee inside a horizontal scroll view, then pans the scroll
 * view toward the wallpaper's focus point once the image has loaded. A shared ValueHolder carries
 * the current wallpaper. It starts from the fragment arguments and is replaced by events from the
 * parent WallpaperObserver, which also trigger a reload. The load listener stops any pan and shows
 * progress on submit, then on the final image sets the aspect ratio, hides progress and schedules
 * the pan. Touching the scroll view cancels the pan. Set-wallpaper events from the parent go to
 * two SetAsCutAction instances, one for home and one for lock screen.
 */
package com.fenneza.appcore.preview

import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout

import com.daimajia.androidanimations.library.YoYo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.appcore.dagger.ServersProvider
import com.fenneza.appcore.preview.actions.SetAsCutAction
import com.fenneza.core.models.Wallpaper
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.Actions
import com.obsavo.operators.actions.asObserver
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.setups.Setup
import com.obsavo.operators.values.ValueHolder

import javax.inject.Inject

/**
 * Shows a single wallpaper, pans across it and handles set-as-wallpaper events
 */
class WallpaperPreviewFragment : BaseInitializerFragment() {
	/**
	 * Screen size from measureScreen, used to centre the pan start; stays 0 if the SDK check fails
	 * or there is no activity.
	 */
	private var measuredWidth: Int = 0
	private var measuredHeight: Int = 0
	/**
	 * Kept on the fragment so stopAnimation can cancel whichever pan is running.
	 */
	internal var scrollOutLeft = ScrollOutLeft()
	internal var scrollOutRight = ScrollOutRight()

	@Inject
	lateinit var serverProvider: ServersProvider

	/**
	 * The lambda reads currentServer each time it is called, so serverProvider only needs to be
	 * injected before the first call, not at construction.
	 */
	val wallpaperMaxAddressProvider: (Int) -> String = {wallpaper -> serverProvider.currentServer.getWallpaperMax(wallpaper)}
	val wallpaperSetAddressProvider: (Int) -> String = {wallpaper -> serverProvider.currentServer.getWallpaperSet(wallpaper)}

	override fun getLayoutResourceId(): Int {
		return R.layout.fragment_wallpaper_preview
	}

	override fun setupInitializer(init: InitializerManger, savedState: Bundle?) {

		// The same holder is read by the pan and by the initial load, and is overwritten by change
		// events.
		val wallpaper = ValueHolder<Wallpaper?>(arguments?.getParcelable(CURRENT))
		val imageView = view<SimpleDraweeView>(R.id.my_image_view)
		val progressBarView = view<RelativeLayout>(R.id.progressContainer)
		val horizontalScrollView = view<HorizontalScrollView>(R.id.horizontal_scroll_view)
		val animateAction = getAnimateAction(imageView, horizontalScrollView, wallpaper)
		val stopAnimation = stopAnimation(horizontalScrollView)

		init.add(object : Setup<HorizontalScrollView> {
			// Returning false lets the scroll view still handle the touch; the touch only stops
			// the automatic pan.
			override fun setup(content: HorizontalScrollView) = content.setOnTouchListener(
					object : View.OnTouchListener {
						override fun onTouch(view: View?, event: MotionEvent?): Boolean {
							stopAnimation.execute()
							return false
						}
					})
		}, horizontalScrollView)

		val loadImageAction = prepareLoadImageAction(imageView, progressBarView, animateAction, stopAnimation)
		// The holder itself is passed rather than its current value.
		init.addAction(Actions.withDynamicParam(loadImageAction, wallpaper))

		getParent(WallpaperObserver::class.java).wallpaperChangeObserver.register(object : EventObserver<Wallpaper?> {
			override fun onEvent(w: Wallpaper?) {
				// The holder is updated before loading so the later pan reads the new wallpaper's
				// mPos.
				wallpaper.value = w
				loadImageAction.execute(w)
			}
		})
		// The two instances differ only in the boolean flag and are registered to the home and
		// lock-screen set observers respectively.
		val cutAsViewAction = SetAsCutAction(activity, horizontalScrollView, progressBarView, false, wallpaperSetAddressProvider)
		val cutAsLockScreenViewAction = SetAsCutAction(activity, horizontalScrollView, progressBarView, true, wallpaperSetAddressProvider)

		getParent(WallpaperObserver::class.java).setWallpaperObserver.register(cutAsViewAction.asObserver())
		getParent(WallpaperObserver::class.java).setLockWallpaperObserver.register(cutAsLockScreenViewAction.asObserver())
	}


	/**
	 * The screen is measured and dependencies injected before the superclass call.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		measureScreen()
		(activity?.application as ApplicationBase).daggerComponent.inject(this)
		super.onActivityCreated(savedInstanceState)
	}

	private fun measureScreen() {
		val size = Point()
		val window = activity?.windowManager
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			window?.defaultDisplay?.getSize(size)
			measuredWidth = size.x
			measuredHeight = size.y
		}
	}

	private fun getAnimateAction(draweeView: ViewProvider<SimpleDraweeView>,
								 horizontalScrollView: ViewProvider<HorizontalScrollView>,
								 wallpaper: ValueHolder<Wallpaper?>): Action = AnimateAction(this, horizontalScrollView, draweeView, wallpaper)

	internal class AnimateAction(private val fragment: WallpaperPreviewFragment, private val horizontalScrollView: ViewProvider<HorizontalScrollView>, private val draweeView: ViewProvider<SimpleDraweeView>,
								 private val wallpaper: ValueHolder<Wallpaper?>) : Action {


		override fun execute() {
			// Waits 1000 ms on a Handler bound to the calling thread's looper before starting the
			// pan.
			android.os.Handler().postDelayed(AnimateActionRunnable(this), 1000)
		}

		private class AnimateActionRunnable(private val action: AnimateAction) : Runnable {

			override fun run() {
				val view = action.draweeView.view
				// mPos is the wallpaper's focus point in percent of the image width
				val kadr = action.wallpaper.value!!.mPos
				// Scroll offset that centres the focus point. For a 3000 px image with mPos 60 and
				// a 1080 px screen, this is 1800 − 540 = 1260.
				action.fragment.scrollOutRight.setStartPoint((view.width * (kadr / 100.0)).toInt() - action.fragment.measuredWidth / 2)
				// The left pan also receives the screen width and image width.
				action.fragment.scrollOutLeft.setStartPoint((view.width * (kadr / 100.0)).toInt() - action.fragment.measuredWidth / 2, action.fragment.measuredWidth, view.width)
				// A focus point at or right of centre (for example 50) uses the right pan, and
				// anything below uses the left pan.
				if (kadr >= 50) {
					YoYo.with(action.fragment.scrollOutRight).duration(5000).playOn(action.horizontalScrollView.view)
				} else {
					YoYo.with(action.fragment.scrollOutLeft).duration(5000).playOn(action.horizontalScrollView.view)
				}
			}
		}

	}

	private fun stopAnimation(horizontalScrollView: ViewProvider<HorizontalScrollView>): Action = object : Action {
		override fun execute() {
			// Only a running animator is cancelled.
			if (scrollOutRight.isRunning) scrollOutRight.cancel()
			if (scrollOutLeft.isRunning) scrollOutLeft.cancel()
			horizontalScrollView.view.clearAnimation()
		}
	}

	private fun prepareLoadImageAction(draweeView: ViewProvider<SimpleDraweeView>, progressBarView: ViewProvider<RelativeLayout>,
									   animateAction: Action, stopAnimation: Action): ParametrizedAction<Wallpaper> {
		val progressVisibilityAction = VisibilityChangeAction(progressBarView)
		val controllerListener = object : ControllerListener<ImageInfo> {
			override fun onSubmit(id: String?, callerContext: Any?) {
				stopAnimation.execute()
				progressVisibilityAction.execute(VisibilityChangeAction.Visibility.VISIBLE)
			}

			override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
				// Fits the drawee to the loaded image. For example, 3000×1920 gives a ratio of
				// 1.5625.
				draweeView.view.aspectRatio = imageInfo!!.width.toFloat() / imageInfo.height
				progressVisibilityAction.execute(VisibilityChangeAction.Visibility.GONE)
				// The pan is scheduled only after the full image is set.
				animateAction.execute()
			}

			override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) = Unit

			override fun onIntermediateImageFailed(id: String?, throwable: Throwable) = Unit

			// On failure the progress view is hidden and no pan starts.
			override fun onFailure(id: String?, throwable: Throwable) {
				progressVisibilityAction.execute(VisibilityChangeAction.Visibility.GONE)
			}

			override fun onRelease(id: String) = Unit

		}

		val controllerBuilder =
				Fresco.newDraweeControllerBuilder()
						.setControllerListener(controllerListener)

		return object : ParametrizedAction<Wallpaper> {
			override fun execute(param: Wallpaper) {
				// Hands the current controller to the builder so Fresco can reuse it.
				controllerBuilder.oldController = draweeView.view.controller
				// The image address is built from the wallpaper's mId through the current server.
				val url = wallpaperMaxAddressProvider(param.mId)
				val uriUrl = Uri.parse(url)
				draweeView.view.controller = controllerBuilder.setUri(uriUrl).build()
			}
		}
	}


	companion object {
		private val CURRENT = "WallpaperPreviewFragment.CURRENT"

		/**
		 * Stores the wallpaper under CURRENT, where setupInitializer reads it back.
		 */
		fun newInstance(wallpaper: Wallpaper): WallpaperPreviewFragment {
			val fragment = WallpaperPreviewFragment()
			val args = Bundle()
			args.putParcelable(CURRENT, wallpaper)
			fragment.arguments = args
			return fragment
		}
	}

}
