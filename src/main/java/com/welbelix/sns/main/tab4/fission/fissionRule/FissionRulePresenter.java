/*
 * Presenter for the rules screen. It only stores its Context and an empty model, and defines no
 * calls.
 */
package com.welbelix.sns.main.tab4.fission.fissionRule;

import android.content.Context;

public class FissionRulePresenter extends FissionRuleContract.Presenter {

    private FissionRuleModel model;
    private Context context;


    public FissionRulePresenter(Context context){
        // The model is never used by any method here.
        model = new FissionRuleModel();
        this.context = context;
    }




}
