/*
 * Opens the quick repair screen by putting a RepairFragment, set up from optional intent extras,
 * into the frame layout.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseJkxClientActivity
import com.ixrenix.android.webApp.ui.fragment.RepairFragment

/** 快速维修 */
@Route(path = "/app/brands")
class POrderActivity : BaseJkxClientActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_p_order)
        // This default fragment is used when there is no intent or when an extra fails to parse.
        var repairFragment = RepairFragment().getInstance(true)
        try {
            if (intent != null) {
                var categoryId = intent.getStringExtra("categoryId")
                var brandId = intent.getStringExtra("brandId")
                var troubleId = intent.getStringExtra("troubleId")
                // Extras arrive as strings and are converted with toInt. A missing category or
                // brand becomes null, while a missing trouble id becomes 0. A value such as "12a"
                // throws NumberFormatException, which the catch below logs, so the default
                // fragment is kept.
                repairFragment = RepairFragment().getInstance(
                    if (categoryId != null) categoryId.toInt() else null
                    , if (brandId != null) brandId.toInt() else null
                    , if (troubleId != null) troubleId.toInt() else 0, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        supportFragmentManager.beginTransaction().replace(R.id.framelayout,repairFragment).commit()
    }
}
