/*
 * Fills the shared rubbish card with the dry-waste category: its icon, title, description,
 * disposal rules and example item tags. All work happens in onViewCreated after the base call. The
 * base class found the views in onCreateView and builds the speaker in its own onViewCreated, so
 * the protected setters are only usable from this point on.
 */
package com.taltazo.rubbish_classification.ui.fragment.fingerpost;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taltazo.rubbish_classification.R;

public class DryRubbishFragment extends RubbishFragment{

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRubbishType(R.drawable.icon_dry);

        setRubbishTitle("干垃圾");

        setRubbishText("即其他垃圾，指除可回收物、有害垃圾、湿垃圾以外的其他垃圾");

        setRequireText("1、" + "投放前尽量沥干水分\n2、难以辨识类别的生活垃圾投入干垃圾容器内");

        // The base class reuses its inflated view, so this method can run again on the same
        // layout. Clearing first keeps the tags from being added twice.
        clearRubbishTag();

        addRubbishTag(createRubbishTag("纸盒"));
        addRubbishTag(createRubbishTag("餐巾纸"));
        addRubbishTag(createRubbishTag("湿纸巾"));
        addRubbishTag(createRubbishTag("卫生间用纸"));
        addRubbishTag(createRubbishTag("塑料袋"));
        addRubbishTag(createRubbishTag("食品包装袋"));
        addRubbishTag(createRubbishTag("用过的废纸"));
        addRubbishTag(createRubbishTag("烟头"));
        addRubbishTag(createRubbishTag("纸尿裤"));
        addRubbishTag(createRubbishTag("一次性杯子"));
        addRubbishTag(createRubbishTag("大骨头"));
        addRubbishTag(createRubbishTag("贝壳"));
        addRubbishTag(createRubbishTag("花盆"));
        addRubbishTag(createRubbishTag("陶瓷"));

        // This comma-joined string is what the speaker reads out when the tag area is tapped. It
        // is separate from the tag views above, so the two lists must be edited together.
        setRubbishTags("纸盒，餐巾纸，湿纸巾，卫生间用纸，塑料袋，食品包装袋，用过的废纸，烟头，纸尿裤，一次性杯子，大骨头，贝壳，花盆，陶瓷");
    }

}
