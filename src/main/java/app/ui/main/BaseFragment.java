package app.ui.main;

import b.l.a.g;

import com.cyneren.smart.MainActivity;

public class BaseFragment extends g {
    /**
     * The cast assumes p() returns a MainActivity. Any other host throws ClassCastException.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) p();
    }

}
