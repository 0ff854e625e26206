// Stand-in for androidx.viewbinding (not served): the type that view bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
