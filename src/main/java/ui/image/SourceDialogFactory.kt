package ui.image

/**
 * Kotlin entry to [SelectImageSourceDialog.Factory], so Kotlin callers can pass the two callbacks
 * by name, either through newInstance or by calling the factory itself.
 */
class SourceDialogFactory {

    fun newInstance(cameraCaptureStrategy: () -> Unit, galleryCaptureStrategy: () -> Unit): SelectImageSourceDialog =
        SelectImageSourceDialog.Factory().newInstance(cameraCaptureStrategy, galleryCaptureStrategy)

    operator fun invoke(takePhotoClickAction: () -> Unit, pickFileClickAction: () -> Unit): SelectImageSourceDialog =
        newInstance(takePhotoClickAction, pickFileClickAction)
}
