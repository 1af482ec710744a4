/*
 * Flashes the camera torch as an alarm alert, blinking it for a configured number of seconds on
 * API 23 and above and doing nothing on older devices. The outer class picks a delegate once, at
 * construction, and forwards listener, status, cancel and alarm calls to it. The Camera2 delegate
 * loads flash-capable cameras in a coroutine of the given scope. On an alarm it launches a job
 * that blinks the first listed camera while holding a wake lock. onAlarm, cancel and that job
 * share torchJob and torchOn, and listeners are notified when a blink starts and again after it
 * ends.
 */
package app.alarm

import android.annotation.TargetApi
import android.content.Context
import android.content.Context.CAMERA_SERVICE
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import androidx.annotation.RequiresApi
import app.util.WakeLockHolder
import app.log.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class FlashAlarmController(
    alarmPreferences: AlertConfig,
    context: Context,
    scope: CoroutineScope
) : AlertSource {

    /**
     * Torch control through CameraManager.setTorchMode needs API 23 (M). Below that, the delegate
     * reports no flash cameras and never starts anything.
     */
    private val delegate: NoFlashController =
        if (SDK_INT >= M) {
            Camera2FlashController(alarmPreferences, context, scope)
        } else {
            NoFlashController()
        }

    override fun addListener(listener: AlertSourceListener) {
        delegate.addListener(listener)
    }

    override fun removeListener(listener: AlertSourceListener) {
        delegate.removeListener(listener)
    }

    /**
     * Stays false until the background load has finished and has found at least one camera with a
     * flash.
     */
    fun isFlashAvailable(): Boolean = delegate.hasFlashCameras()

    override fun isActive(): Boolean = delegate.isActive()

    override fun cancel() = delegate.cancel()

    override fun onAlarm(alarm: AlarmModifier) = delegate.onAlarm(alarm)

    @RequiresApi(M)
    private class Camera2FlashController(
        private val alarmPreferences: AlertConfig,
        context: Context,
        private val scope: CoroutineScope
    ) : NoFlashController() {

        private val cameraManager = context.getSystemService(CAMERA_SERVICE) as CameraManager
        private val wakeLock = WakeLockHolder(context, "flash-light")

        private var flashCameras: List<CameraInfo> = listOf()
        // Holds the most recent blink job; startTorch waits on it before starting another, and
        // cancel stops it.
        private var torchJob: Job? = null
        private var torchOn = false

        init {
            // Cameras load in the scope, not inline. An alarm that arrives before loading ends
            // finds the list empty and does nothing.
            scope.launch {
                loadCameras()
            }
        }

        override fun hasFlashCameras(): Boolean = flashCameras.isNotEmpty()

        override fun isActive(): Boolean = torchOn

        private fun loadCameras() {
            try {
                // The list is assigned only after every camera has been read, so any failure
                // leaves the previous value in place, which is empty on the first load. An unset
                // LENS_FACING makes the !! throw a NullPointerException, which the first catch
                // handles.
                flashCameras = cameraManager.cameraIdList
                    .asSequence()
                    .map { loadCameraCharacteristics(it) }
                    .filter { hasFlashInfo(it) }
                    .map { toCameraInfo(it) }
                    .sortedWith(FacingComparator())
                    .toList()
            } catch (e: Exception) {
                Logger.error(e, "Error initializing camera flashes")
            } catch (e: AssertionError) {
                Logger.error(e, "Assertion error initializing camera flashes")
            }
        }

        private fun loadCameraCharacteristics(cameraId: String) = cameraId to cameraManager.getCameraCharacteristics(cameraId)

        // A null FLASH_INFO_AVAILABLE fails the == true test, so that camera counts as having no
        // flash.
        private fun hasFlashInfo(info: Pair<String, CameraCharacteristics>) =
            info.second.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

        private fun toCameraInfo(info: Pair<String, CameraCharacteristics>): CameraInfo {
            return CameraInfo(
                cameraId = info.first,
                facing = info.second.get(CameraCharacteristics.LENS_FACING)!!
            )
        }

        // Ascending LENS_FACING, so FRONT (0) sorts before BACK (1). onAlarm always uses the first
        // entry.
        private class FacingComparator : Comparator<CameraInfo> {
            override fun compare(o1: CameraInfo, o2: CameraInfo) = o1.facing.compareTo(o2.facing)
        }

        @TargetApi(M)
        fun startTorch(cameraId: String, durationMillis: Int) {
            // The flag is set before the coroutine runs so that isActive is already true when
            // onAlarm notifies listeners right after this call.
            torchOn = true

            // A blink still running is cancelled and has ended (torch off, wake lock released,
            // flag cleared) before the new one sets the flag again and starts.
            val previous = torchJob
            torchJob = scope.launch {
                previous?.cancelAndJoin()
                // Set again because the previous job's finally block cleared it during
                // cancelAndJoin.
                torchOn = true
                blinkTorch(cameraId, durationMillis)
            }
        }

        @TargetApi(M)
        suspend fun blinkTorch(cameraId: String, timeoutMillis: Int) {
            try {
                wakeLock.acquireForMillis(timeoutMillis)

                // Each cycle is 20 ms on and 250 ms off, so a 5-second setting (5000 ms) gives
                // about 18 blinks before the timeout cancels the loop.
                withTimeout(timeoutMillis.toLong()) {
                    while (isActive) {
                        cameraManager.setTorchMode(cameraId, true)
                        delay(20)
                        cameraManager.setTorchMode(cameraId, false)
                        delay(250)
                    }
                }
            } catch (e: CameraAccessException) {
                Logger.warn(e, "Cannot access flash light")
            } catch (e: CancellationException) {
                // The timeout's exception is a CancellationException too, so both a timeout and
                // cancel() end up here and are rethrown rather than logged; the finally block
                // still runs.
                throw e
            } catch (e: Exception) {
                Logger.error(e, "Error flashing flash light")
            } finally {
                try {
                    // Turns the torch off however the loop ended, including a cancellation during
                    // the 20 ms on-phase.
                    cameraManager.setTorchMode(cameraId, false)
                } catch (e: Exception) {
                    Logger.warn(e, "Error resetting camera flash light")
                }

                wakeLock.release()
                torchOn = false

                // Posted as a separate coroutine on the main dispatcher, so listeners run after
                // torchOn has been cleared.
                scope.launch(Dispatchers.Main) { notifyListeners() }
            }
        }

        override fun cancel() {
            // Only requests cancellation; the torch, the wake lock and the flag are reset by
            // blinkTorch's finally once the job stops.
            torchJob?.cancel()
        }

        override fun onAlarm(alarm: AlarmModifier) {
            val duration = alarmPreferences.flashSeconds

            // Zero or negative seconds skip the alert, and so does an empty camera list, including
            // one that is still loading. For example, 5 seconds becomes 5000 ms.
            if (duration > 0 && flashCameras.isNotEmpty()) {
                startTorch(flashCameras[0].cameraId, duration * 1000)

                notifyListeners()
            }
        }
    }

    private open class NoFlashController : AlarmNotifier() {
        /**
         * Never set in this class, so isActive here is always false; Camera2FlashController
         * overrides it with its own field.
         */
        private var torchOn = false

        open fun hasFlashCameras(): Boolean = false

        override fun isActive(): Boolean = torchOn

        override fun cancel() {
            // empty
        }

        override fun onAlarm(alarm: AlarmModifier) {
            // empty
        }
    }

    class CameraInfo(val cameraId: String, val facing: Int) {
        /**
         * Two entries are equal when both cameraId and facing match.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is CameraInfo -> return false
                cameraId != other.cameraId -> return false
                else -> return facing == other.facing
            }
        }

        /**
         * Combines the same two fields as equals, using a multiplier of 31, so equal entries
         * always get equal hashes.
         */
        override fun hashCode(): Int {
            var hash = cameraId.hashCode()
            hash = hash * 31 + facing
            return hash
        }

        override fun toString(): String {
            return "Camera(id=$cameraId, facing=$facing)"
        }
    }
}
