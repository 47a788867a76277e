package app.pinion.ui.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens [url] in an external viewer when clicked. */
class WebviewLambda7(val context: Context, val url: String) : View.OnClickListener {

    override fun onClick(view: View) {
        // ACTION_VIEW lets the system choose the app that handles the URL's scheme.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        context.startActivity(intent)
    }
}
