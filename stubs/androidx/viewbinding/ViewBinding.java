// Stand-in for androidx.viewbinding (not served here): the interface that every databinding/*Binding.java implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
