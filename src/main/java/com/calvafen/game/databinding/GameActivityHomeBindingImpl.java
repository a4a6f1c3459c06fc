/*
 * Binds the home screen to a HomeViewModel: it shows the strength from the model's gameInfo
 * LiveData as text and wires seven click commands through ViewAdapter.onClickCommand. setViewModel
 * stores the model and sets its dirty bit. onFieldChange sets bits when the observed LiveData
 * (local field 0) or its GameInfo value (local field 1) changes. executeBindings takes and clears
 * the bits under the object lock and redoes only the groups those bits select: the strength text
 * for any bit in 0x1f, and the click commands only for bits in 0x14.
 */
package com.calvafen.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvafen.game.BR;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GameActivityHomeBindingImpl extends GameActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, so mapBindings fills all nine slots from the layout's tagged views
        // alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageButton btnShare;
    @NonNull
    private final android.widget.ImageButton btnHelp;
    @NonNull
    private final android.widget.ImageButton btnSetting;
    @NonNull
    private final android.widget.Button btnLevelMode;
    @NonNull
    private final android.widget.Button btnRandom;
    @NonNull
    private final android.widget.Button btnExit;

    /* dirty flags:
        0x1L:  viewModel.gameInfo
        0x2L:  viewModel.gameInfo.getValue()
        0x4L:  viewModel
        0x8L:  viewModel.gameInfo.getValue().strength
        0x10L: invalidate all
    */
    private long mDirtyFlags = -1L;

    public GameActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GameActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, the gameInfo LiveData and its GameInfo value, and their
        // ids 0 and 1 match the registrations made in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // llAddStrength and tvCurrentStrength are parent fields filled from bindings[1] and
        // bindings[2] by the super call above.
        this.llAddStrength.setTag(null);
        this.rootLayout =  (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnShare =  (android.widget.ImageButton) bindings[3];
        this.btnShare.setTag(null);
        this.btnHelp =  (android.widget.ImageButton) bindings[4];
        this.btnHelp.setTag(null);
        this.btnSetting =  (android.widget.ImageButton) bindings[5];
        this.btnSetting.setTag(null);
        this.btnLevelMode =  (android.widget.Button) bindings[6];
        this.btnLevelMode.setTag(null);
        this.btnRandom =  (android.widget.Button) bindings[7];
        this.btnRandom.setTag(null);
        this.btnExit =  (android.widget.Button) bindings[8];
        this.btnExit.setTag(null);
        this.tvCurrentStrength.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies inside both masks used in executeBindings (0x1f and 0x14), so invalidating
            // rebuilds the text and every click command.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.calvafen.game.ui.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calvafen.game.ui.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 also lies inside both masks, so a new model refreshes the strength text and all
            // seven handlers on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These cases must stay in step with the registration ids 0 and 1 used in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGameInfo((androidx.lifecycle.MutableLiveData<com.calvafen.base.entity.GameInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelGameInfoGetValue((com.calvafen.base.entity.GameInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelGameInfo(androidx.lifecycle.MutableLiveData<com.calvafen.base.entity.GameInfo> ViewModelGameInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Returning true tells the base class that a rebind is needed, and the bit
                        // set here makes the next pass reread gameInfo.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelGameInfoGetValue(com.calvafen.base.entity.GameInfo ViewModelGameInfoGetValue, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // A strength change sets only 0x8, which is inside 0x1f but outside 0x14, so the text
            // refreshes while the click commands are left as they are.
            case BR.strength: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the flags inside the lock means a change that arrives
            // while the views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, so a missing model, LiveData or GameInfo value shows "0"; for example, a
        // null viewModel leaves viewModelGameInfo null, the strength stays 0, and the text becomes
        // "0".
        int viewModelGameInfoGetValueStrength = 0;
        Function0<Unit> viewModelShareOnClick = null;
        Function0<Unit> viewModelLevelModeOnClick = null;
        Function0<Unit> viewModelAddStrengthOnClick = null;
        com.calvafen.base.entity.GameInfo viewModelGameInfoGetValue = null;
        com.calvafen.game.ui.viewmodel.HomeViewModel viewModel = mViewModel;
        Function0<Unit> viewModelHelpOnClick = null;
        androidx.lifecycle.MutableLiveData<com.calvafen.base.entity.GameInfo> viewModelGameInfo = null;
        Function0<Unit> viewModelExitOnClick = null;
        Function0<Unit> viewModelSettingOnClick = null;
        java.lang.String viewModelGameInfoGetValueStrengthString = null;
        Function0<Unit> viewModelRandomOnClick = null;

        // Example: a strength-only change gives dirtyFlags 0x8, and 0x8 & 0x1f = 0x8 enters this
        // block, while 0x8 & 0x14 = 0 skips the handler blocks.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (viewModel != null) {
                // read viewModel.gameInfo
                viewModelGameInfo = viewModel.getGameInfo();
            }
            // Registering on every pass moves observation to the model's current LiveData; when
            // that LiveData is null, the earlier registration is dropped.
            updateLiveDataRegistration(0, viewModelGameInfo);


            if (viewModelGameInfo != null) {
                // read viewModel.gameInfo.getValue()
                viewModelGameInfoGetValue = viewModelGameInfo.getValue();
            }
            // The GameInfo value is observed too, so a change to the strength property of a newly
            // posted value also triggers a rebind.
            updateRegistration(1, viewModelGameInfoGetValue);

            if (viewModelGameInfoGetValue != null) {
                // read viewModel.gameInfo.getValue().strength
                viewModelGameInfoGetValueStrength = viewModelGameInfoGetValue.getStrength();
            }


            // read String.valueOf(viewModel.gameInfo.getValue().strength)
            viewModelGameInfoGetValueStrengthString = java.lang.String.valueOf(viewModelGameInfoGetValueStrength);
        }
        // The handlers depend only on the model reference, so they are reread only when the model
        // is replaced (0x4) or everything is invalidated (0x10).
        if ((dirtyFlags & 0x14L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareOnClick
                    viewModelShareOnClick = viewModel.getShareOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.levelModeOnClick
                    viewModelLevelModeOnClick = viewModel.getLevelModeOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.addStrengthOnClick
                    viewModelAddStrengthOnClick = viewModel.getAddStrengthOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.helpOnClick
                    viewModelHelpOnClick = viewModel.getHelpOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.exitOnClick
                    viewModelExitOnClick = viewModel.getExitOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.settingOnClick
                    viewModelSettingOnClick = viewModel.getSettingOnClick();
                }


                if (viewModel != null) {
                    // read viewModel.randomOnClick
                    viewModelRandomOnClick = viewModel.getRandomOnClick();
                }
        }
        // Uses the same mask as the read block, so each command passed here is either the value
        // just read or null when the model is null.
        if ((dirtyFlags & 0x14L) != 0) {

            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llAddStrength, viewModelAddStrengthOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnShare, viewModelShareOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnHelp, viewModelHelpOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSetting, viewModelSettingOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLevelMode, viewModelLevelModeOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRandom, viewModelRandomOnClick, false);
            com.calvafen.mvvmlazy.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnExit, viewModelExitOnClick, false);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Receives the string built in the first block, which always holds a number because
            // the strength defaults to 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentStrength, viewModelGameInfoGetValueStrengthString);
        }
    }
}
