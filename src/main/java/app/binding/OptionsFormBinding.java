/*
 * Binds the options_form layout, keeping its root LinearLayout and fourteen children as final
 * fields: three buttons, a check box, two text views, two edit texts, three layouts and three
 * radio buttons. inflate hands the new view to bind, which finds the children by id in order and
 * builds the object only once all fourteen exist. The private constructor takes them under
 * parameter names that follow the ids and stores them in fields with other names. So the view
 * under cancel_button ends up in closeButton, and the one under question_view ends up in
 * scheduleText. The first absent child stops binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsFormBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	/**
	 * Holds the view found under cancel_button; the constructor maps its cancelButton parameter to
	 * this field.
	 */
	@NonNull
	public final AppCompatButton closeButton;

	@NonNull
	public final AppCompatButton saveButton;

	@NonNull
	public final AppCompatButton logoutButton;

	/**
	 * Holds the CheckBox found under option_check_box, passed in as optionCheckBox.
	 */
	@NonNull
	public final CheckBox audioSwitch;

	@NonNull
	public final TextView scheduleText;

	/**
	 * latitudeInput and longitudeInput take the EditTexts under input_one and input_two, in that
	 * order.
	 */
	@NonNull
	public final EditText latitudeInput;

	@NonNull
	public final EditText longitudeInput;

	@NonNull
	public final LinearLayout scheduleLayout;

	@NonNull
	public final LinearLayout groupTwo;

	@NonNull
	public final LinearLayout groupThree;

	/**
	 * The three radio buttons come from choice_one, choice_two and choice_three, and are stored in
	 * this field and the next two in that order.
	 */
	@NonNull
	public final AppCompatRadioButton vietnameseOption;

	@NonNull
	public final AppCompatRadioButton englishOption;

	@NonNull
	public final AppCompatRadioButton chineseOption;

	@NonNull
	public final TextView copyrightText;

	/**
	 * Parameter order matches the argument list in bind and the assignments below. The names
	 * follow the ids while the fields use other names, so reordering here silently moves views
	 * between fields of the same type.
	 */
	private OptionsFormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cancelButton,
			@NonNull AppCompatButton confirmButton, @NonNull AppCompatButton extraButton,
			@NonNull CheckBox optionCheckBox, @NonNull TextView questionView,
			@NonNull EditText inputOne, @NonNull EditText inputTwo, @NonNull LinearLayout groupOne,
			@NonNull LinearLayout groupTwo, @NonNull LinearLayout groupThree, @NonNull AppCompatRadioButton choiceOne,
			@NonNull AppCompatRadioButton choiceTwo, @NonNull AppCompatRadioButton choiceThree,
			@NonNull TextView footerView) {
		this.rootView = rootView;
		this.closeButton = cancelButton;
		this.saveButton = confirmButton;
		this.logoutButton = extraButton;
		this.audioSwitch = optionCheckBox;
		this.scheduleText = questionView;
		this.latitudeInput = inputOne;
		this.longitudeInput = inputTwo;
		this.scheduleLayout = groupOne;
		this.groupTwo = groupTwo;
		this.groupThree = groupThree;
		this.vietnameseOption = choiceOne;
		this.englishOption = choiceTwo;
		this.chineseOption = choiceThree;
		this.copyrightText = footerView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static OptionsFormBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static OptionsFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is false, so any parent only provides layout params. Attaching is left to
		// the branch below, which needs a non-null parent.
		View root = inflater.inflate(LayoutIds.options_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static OptionsFormBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		// A null lookup breaks out with id still set, so the throw names that view; e.g. if the
		// three buttons resolve but option_check_box does not, the message names option_check_box
		// and the ten later lookups are skipped.
		missingId: {
			id = ViewIds.cancel_button;
			AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
			if (cancelButton == null) {
				break missingId;
			}

			id = ViewIds.confirm_button;
			AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
			if (confirmButton == null) {
				break missingId;
			}

			id = ViewIds.extra_button;
			AppCompatButton extraButton = ViewBindings.findChildViewById(rootView, id);
			if (extraButton == null) {
				break missingId;
			}

			id = ViewIds.option_check_box;
			CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (optionCheckBox == null) {
				break missingId;
			}

			id = ViewIds.question_view;
			TextView questionView = ViewBindings.findChildViewById(rootView, id);
			if (questionView == null) {
				break missingId;
			}

			id = ViewIds.input_one;
			EditText inputOne = ViewBindings.findChildViewById(rootView, id);
			if (inputOne == null) {
				break missingId;
			}

			id = ViewIds.input_two;
			EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
			if (inputTwo == null) {
				break missingId;
			}

			id = ViewIds.group_one;
			LinearLayout groupOne = ViewBindings.findChildViewById(rootView, id);
			if (groupOne == null) {
				break missingId;
			}

			id = ViewIds.group_two;
			LinearLayout groupTwo = ViewBindings.findChildViewById(rootView, id);
			if (groupTwo == null) {
				break missingId;
			}

			id = ViewIds.group_three;
			LinearLayout groupThree = ViewBindings.findChildViewById(rootView, id);
			if (groupThree == null) {
				break missingId;
			}

			id = ViewIds.choice_one;
			AppCompatRadioButton choiceOne = ViewBindings.findChildViewById(rootView, id);
			if (choiceOne == null) {
				break missingId;
			}

			id = ViewIds.choice_two;
			AppCompatRadioButton choiceTwo = ViewBindings.findChildViewById(rootView, id);
			if (choiceTwo == null) {
				break missingId;
			}

			id = ViewIds.choice_three;
			AppCompatRadioButton choiceThree = ViewBindings.findChildViewById(rootView, id);
			if (choiceThree == null) {
				break missingId;
			}

			id = ViewIds.footer_view;
			TextView footerView = ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break missingId;
			}

			return new OptionsFormBinding((LinearLayout) rootView, cancelButton, confirmButton, extraButton, optionCheckBox,
					questionView, inputOne, inputTwo, groupOne, groupTwo, groupThree, choiceOne, choiceTwo, choiceThree,
					footerView);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
