package navhost

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.syrivik.bono_xunta_cultura.R

/** The NavController of MainActivity's nav host (the activity graph). */
fun findNavController(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)
