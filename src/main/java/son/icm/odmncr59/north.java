/*
 * Shows one item whose title, description, picture, file name and liked flag are read from the
 * static curtain.workModItem, and lets the user like it or install its file. The picture and the
 * file are both read from assets under "shower/". The download button first shows a two-second
 * downloading label and then the install label; pressing it with the install label asks for
 * storage write permission if needed. Request code 10 links requestPermissions to
 * onRequestPermissionsResult, and both paths call createFileInFlDr, which copies the asset and
 * then calls intentActionOnFl.
 */
package son.icm.odmncr59;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class north extends AppCompatActivity {
    TextView ttlItemMdBox;
    TextView dscItemMdBox;
    ImageView mgItemMdBox;
    CheckBox likeMdBox;
    ImageView wentHomeSrc;
    Button dwnlBtnBox;
    /**
     * Set by createFileInFlDr just before intentActionOnFl reads it, so intentActionOnFl must only
     * run after a copy.
     */
    File modCurrentF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_mod_activity);
        ttlItemMdBox = findViewById(R.id.title_item_box);
        dscItemMdBox = findViewById(R.id.description_icon_box);
        mgItemMdBox = findViewById(R.id.image_item_box);
        likeMdBox = findViewById(R.id.likebox);

        ttlItemMdBox.setText(curtain.workModItem.title);
        dscItemMdBox.setText(curtain.workModItem.description);
        wentHomeSrc = findViewById(R.id.prev);
        dwnlBtnBox = findViewById(R.id.downl_btn_md);

        // The stream is closed by try-with-resources; on IOException onCreate returns here, so the
        // button, like box and back view below get no listeners.
        try (InputStream pictureStream = curtain.applicationCtxt.getAssets().open("shower/" + curtain.workModItem.picture)) {
            mgItemMdBox.setImageDrawable(Drawable.createFromStream(pictureStream, null));
        } catch (IOException ioe) {
            return;
        }

        dwnlBtnBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the phase: only the install label leads to the permission
                // check and file copy.
                if (dwnlBtnBox.getText().toString().equals(getResources().getString(R.string.install_btntxt))) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        String[] permision = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permision, 10);
                    } else {
                        createFileInFlDr(curtain.workModItem.file);
                    }
                } else {
                    // Any other label starts a 2000 ms phase with the button unclickable; the
                    // Handler is created on the UI thread, so the Runnable restores the install
                    // label there.
                    dwnlBtnBox.setText(R.string.downloadingbtn);
                    dwnlBtnBox.setClickable(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dwnlBtnBox.setText(R.string.install_btntxt);
                            dwnlBtnBox.setClickable(true);
                        }
                    }, 2000);
                }


            }
        });

        likeMdBox.setChecked(curtain.workModItem.likeCheckMdBln);

        likeMdBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtain.workModItem.likeCheckMdBln = likeMdBox.isChecked();
            }
        });


        wentHomeSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty result (request cancelled) or a denial does nothing; the user has to
                // press install again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFileInFlDr(curtain.workModItem.file);
                }
        }
    }

    private void createFileInFlDr(String nameMd) {
        // An existing file of the same name in the app's files directory is overwritten.
        modCurrentF = new File(getFilesDir(), nameMd);
        AssetManager asm = getAssets();
        try {
            InputStream is = asm.open("shower/" + nameMd);
            FileOutputStream fos = new FileOutputStream(modCurrentF);
            byte[] buff = new byte[1024];
            int len = 0;
            try {
                // read returns -1 at end of stream, which ends the loop; each pass copies up to
                // 1024 bytes.
                while ((len = is.read(buff)) > 0) {
                    fos.write(buff, 0, len);
                }

            } finally {
                is.close();
                fos.close();
            }
            // Reached only after the whole copy succeeded and both streams were closed.
            intentActionOnFl();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void intentActionOnFl() {
        // The authority must match the FileProvider declared for the app, otherwise getUriForFile
        // throws outside the try below.
        Uri uriForMtk = FileProvider.getUriForFile(this, "son.icm.odmncr59.fileProvider", modCurrentF);

        Intent mtkIntent = new Intent(Intent.ACTION_VIEW);
        mtkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mtkIntent.setDataAndType(uriForMtk, "com.mojang.minecraftpe");
            // These grants let the receiving app open the content URI of the private file.
            mtkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mtkIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(mtkIntent);
        } catch (Exception e) {
            // Fall back to the store page when no app can open the file
            mtkIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
            // setData clears the type set above, so the retried intent carries only the web URI,
            // with the same flags.
            startActivity(mtkIntent);
        }

    }

}
