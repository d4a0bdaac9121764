package scene

import android.os.Bundle

/** The scene a chat is opened from (a link's "scene" value), carried in the chat screen's bundle. */
class SceneHelper {
    companion object {
        const val KEY_SCENE = "scene"

        fun putScene(bundle: Bundle, scene: String) = bundle.putString(KEY_SCENE, scene)
    }
}
