/*
 * Lists the installed launchable apps other than this one by label, in sorted order; typing
 * rebuilds the list from the search text, and a tap returns RESULT_OK with the package under
 * EXTRA_PACKAGE, which ProfileMainActivity reads.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.hello.sandbox.ui.base.BaseAct

/**
 * The phone's launchable apps by name, narrowed by what is typed in the search box; the one tapped
 * is handed back as the result (its package name).
 */
class AppListActivity : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // associateBy keys by label, so when two apps share a label only the last one is kept.
        val apps = packageManager.getInstalledApplications(0)
            .filter { it.packageName != packageName && packageManager.getLaunchIntentForPackage(it.packageName) != null }
            .associateBy { it.loadLabel(packageManager).toString() }
        // Plain string order, so case and code points decide it, not locale rules.
        val names = apps.keys.sorted()
        val search = EditText(this).apply { hint = "搜索应用" }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        // The name comes from whichever adapter is set, so the lookup stays right after filtering;
        // leaving with back returns no data.
        list.setOnItemClickListener { parent, _, position, _ ->
            val app = apps.getValue(parent.getItemAtPosition(position) as String)
            setResult(RESULT_OK, Intent().putExtra(EXTRA_PACKAGE, app.packageName))
            finish()
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A new adapter is set on each change; comparing with true keeps only names whose
                // result is exactly true.
                val match = ArgBoundFunction(s.toString(), 0)
                list.adapter = ArrayAdapter(this@AppListActivity, android.R.layout.simple_list_item_1,
                    names.filter { match.handle(it) == true })
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        })
    }

    companion object {
        const val EXTRA_PACKAGE = "package_name"

        /** Whether the app name matches the search text. */
        @JvmStatic
        fun filter(query: String, name: String): Any = name.contains(query, ignoreCase = true)
    }
}
