/*
 * Inflates the movie info layout in onCreateView and copies the name, description and details
 * strings into their text views. The image URL is handed to ImageLoader together with the poster
 * and logo views. A tap on the backdrop view goes to a shared DialogClickListener.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.images.ImageLoader;
import app.ui.listeners.DialogClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yerseli.player9.R;

/**
 * Shows one movie's name, description, details and image. These public fields are read only
 * when the view is created, so they must be set before it is shown, and later changes are not
 * displayed.
 */
public class MovieInfoFragment extends DialogFragment {
   public static final int DEFAULT_INFO = 0;
   public TextView nameView;
   public TextView descriptionView;
   public TextView detailsView;
   public ImageView logoView;
   public String name;
   public String description;
   public String details;
   public String imageUrl;
   public RoundedImageView posterView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dlg_movie_info, container, false);
      nameView = rootView.findViewById(R.id.txt_name);
      descriptionView = rootView.findViewById(R.id.txt_description);
      // The details string is shown in the view whose id is txt_resolution.
      detailsView = rootView.findViewById(R.id.txt_resolution);
      logoView = rootView.findViewById(R.id.image_logo);
      posterView = rootView.findViewById(R.id.image_movie);
      rootView.findViewById(R.id.view_click).setOnClickListener(new DialogClickListener(this, 13));
      nameView.setText(name);
      descriptionView.setText(description);
      detailsView.setText(details);
      // requireContext is used here because the fragment is attached while its view is created.
      ImageLoader.loadImages(requireContext(), posterView, imageUrl, logoView);
      return rootView;
   }



   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Removes the dialog title before the dialog is built.
      setStyle(STYLE_NO_TITLE, 0);
   }
}
