package app.ui.main;

import androidx.fragment.app.Fragment;

import com.cyneren.smart.MainActivity;

public class BaseFragment extends Fragment {
    /**
     * The cast assumes getActivity() returns a MainActivity. Any other host throws ClassCastException.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

}
