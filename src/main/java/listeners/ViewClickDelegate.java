package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.main.MainFragment;

// Click listener shared by several fragments; kind selects which one it acts for.
public final class ViewClickDelegate implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public ViewClickDelegate(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                // MainFragment's app-bar support icon: opens support as the drawer's nav_support does.
                MainFragment mainFragment = (MainFragment) this.fragment;
                mainFragment.onNavigationItemSelected(mainFragment.getBinding().navView.getMenu().findItem(R.id.nav_support));
                break;
            default:
                // TakePhotoPreviewFragment's cancel: the photo is discarded and the preview closes.
                NavHostFragment.findNavController(this.fragment).popBackStack();
        }
    }
}
