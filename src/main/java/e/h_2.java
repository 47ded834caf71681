package e;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity under the name R8 gave it in the activities that extend it by that name.
 */
public class h_2 extends AppCompatActivity {
}
