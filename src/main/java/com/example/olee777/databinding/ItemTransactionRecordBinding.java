/*
 * Binds the views of the transaction record layout to typed fields so callers need no lookups by
 * id. Both inflate overloads build the layout's view tree and hand its root to bind, which finds
 * each required child by id in a fixed order. bind either builds the holder with every view found,
 * or throws naming the first id it could not find. The constructor is private, so an instance
 * comes only from bind, and its fields are set once there.
 */
package com.example.olee777.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.olee777.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTransactionRecordBinding implements ViewBinding {
    public final AppCompatTextView actvCryptoAmount;

    public final AppCompatTextView actvDateTime;

    public final AppCompatTextView actvExchangeRate;

    public final AppCompatTextView actvProcessingFee;

    public final AppCompatTextView actvTaxId;

    public final AppCompatTextView actvTaxIdTitle;

    public final AppCompatTextView actvTransactionAmount;

    public final AppCompatTextView actvTransactionRemark;

    public final AppCompatTextView actvTransactionStatus;

    public final AppCompatTextView actvTransactionType;

    /**
     * Header card of the record, looked up last in bind.
     */
    public final MaterialCardView mcvHeader;

    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
     * than plain View.
     */
    private final ConstraintLayout rootView;

    private ItemTransactionRecordBinding(ConstraintLayout rootView,
                                         AppCompatTextView actvCryptoAmount, AppCompatTextView actvDateTime,
                                         AppCompatTextView actvExchangeRate,
                                         AppCompatTextView actvProcessingFee, AppCompatTextView actvTaxId,
                                         AppCompatTextView actvTaxIdTitle,
                                         AppCompatTextView actvTransactionAmount,
                                         AppCompatTextView actvTransactionRemark,
                                         AppCompatTextView actvTransactionStatus,
                                         AppCompatTextView actvTransactionType, MaterialCardView mcvHeader) {
        this.rootView = rootView;
        this.actvCryptoAmount = actvCryptoAmount;
        this.actvDateTime = actvDateTime;
        this.actvExchangeRate = actvExchangeRate;
        this.actvProcessingFee = actvProcessingFee;
        this.actvTaxId = actvTaxId;
        this.actvTaxIdTitle = actvTaxIdTitle;
        this.actvTransactionAmount = actvTransactionAmount;
        this.actvTransactionRemark = actvTransactionRemark;
        this.actvTransactionStatus = actvTransactionStatus;
        this.actvTransactionType = actvTransactionType;
        this.mcvHeader = mcvHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the new tree is not attached anywhere and gets no layout
     * params from a parent.
     */
    public static ItemTransactionRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTransactionRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflation never attaches here because inflating with attach set to true returns the
        // parent rather than the layout root, and bind needs the root. Attaching is done by hand
        // below instead.
        View root = inflater.inflate(R.layout.item_transaction_record, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of the item_transaction_record layout, a ConstraintLayout, or the
     * cast at construction throws ClassCastException. Lookups run in declaration order and stop at
     * the first absent view.
     */
    public static ItemTransactionRecordBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break from this labeled block skips the constructor call and jumps to the error path,
        // with id still holding the id that failed.
        missingId:
        {
            id = R.id.actv_crypto_amount;
            AppCompatTextView actvCryptoAmount = ViewBindings.findChildViewById(rootView, id);
            if (actvCryptoAmount == null) {
                break missingId;
            }

            id = R.id.actv_date_time;
            AppCompatTextView actvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (actvDateTime == null) {
                break missingId;
            }

            id = R.id.actv_exchange_rate;
            AppCompatTextView actvExchangeRate = ViewBindings.findChildViewById(rootView, id);
            if (actvExchangeRate == null) {
                break missingId;
            }

            id = R.id.actv_processing_fee;
            AppCompatTextView actvProcessingFee = ViewBindings.findChildViewById(rootView, id);
            if (actvProcessingFee == null) {
                break missingId;
            }

            id = R.id.actv_tax_id;
            AppCompatTextView actvTaxId = ViewBindings.findChildViewById(rootView, id);
            if (actvTaxId == null) {
                break missingId;
            }

            id = R.id.actv_tax_id_title;
            AppCompatTextView actvTaxIdTitle = ViewBindings.findChildViewById(rootView, id);
            if (actvTaxIdTitle == null) {
                break missingId;
            }

            id = R.id.actv_transaction_amount;
            AppCompatTextView actvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
            if (actvTransactionAmount == null) {
                break missingId;
            }

            id = R.id.actv_transaction_remark;
            AppCompatTextView actvTransactionRemark = ViewBindings.findChildViewById(rootView, id);
            if (actvTransactionRemark == null) {
                break missingId;
            }

            id = R.id.actv_transaction_status;
            AppCompatTextView actvTransactionStatus = ViewBindings.findChildViewById(rootView, id);
            if (actvTransactionStatus == null) {
                break missingId;
            }

            id = R.id.actv_transaction_type;
            AppCompatTextView actvTransactionType = ViewBindings.findChildViewById(rootView, id);
            if (actvTransactionType == null) {
                break missingId;
            }

            id = R.id.mcv_header;
            MaterialCardView mcvHeader = ViewBindings.findChildViewById(rootView, id);
            if (mcvHeader == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null, so no field of the new
            // binding is null.
            return new ItemTransactionRecordBinding((ConstraintLayout) rootView, actvCryptoAmount,
                    actvDateTime, actvExchangeRate, actvProcessingFee, actvTaxId, actvTaxIdTitle,
                    actvTransactionAmount, actvTransactionRemark, actvTransactionStatus,
                    actvTransactionType, mcvHeader);
        }
        // getResourceName turns the numeric id into its full resource name, "package:id/entry".
        // For example, if actv_tax_id is absent, id still holds R.id.actv_tax_id, the message ends
        // with its name, and the later views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning null, so callers never receive a partly
        // bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
