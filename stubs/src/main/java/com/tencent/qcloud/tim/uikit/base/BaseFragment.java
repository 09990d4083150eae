// Stand-in for Tencent TUIKit (not served here): base class of the chat fragments.
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
