package presentation;

import alo360.vn.aloloader.data.models.sequence.NameCard;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.binding.InfoPanelBinding;

import prefs.PreferenceStore;

import res.StringIds;

/**
 * The second screen: shows the stored name card (company logo and name, location, the person's photo
 * and name, a picture, position, rank and the device it belongs to). Without a name card it stays empty.
 */
public class PresentationDialog extends Presentation {
    public PresentationDialog(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoPanelBinding binding = InfoPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NameCard card = PreferenceStore.getInstance().getNameCard();
        if (card == null) return;
        loadImage(binding.imageOne, card.getCompanyLogo());
        binding.firstText.setText(card.getCompanyName());
        binding.secondText.setText(card.getLocation());
        loadImage(binding.imageTwo, card.getAvatar());
        binding.thirdText.setText(card.getFullName());
        loadImage(binding.imageThree, card.getBackground());
        binding.fourthText.setText(card.getPosition());
        binding.fifthText.setText(card.getRank());
        binding.sixthText.setText(card.getMacAddress());
    }

    private void loadImage(ImageView view, String url) {
        Glide.with(getContext()).load(getContext().getString(StringIds.imageBaseUrl) + "/" + url).into(view);
    }
}
