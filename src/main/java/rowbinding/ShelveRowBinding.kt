/*
 * Singleton that forwards inflate to ShelveGroupBinding.inflate, passing the parent and attach
 * flag unchanged.
 */
package rowbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import shelvegroup.ShelveGroupBinding

/** 上架明细组的视图绑定（同 [ShelveGroupBinding]）。 */
object ShelveRowBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ShelveGroupBinding =
        ShelveGroupBinding.inflate(inflater, parent, attach)
}
