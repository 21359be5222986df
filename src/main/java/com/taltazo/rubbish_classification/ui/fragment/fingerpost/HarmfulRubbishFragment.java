/*
 * Fills the shared rubbish card with the harmful-waste category: its icon, title, description,
 * three disposal rules and example item tags. The setters run after super.onViewCreated because
 * the base class binds its views in onCreateView and creates the speaker in onViewCreated.
 */
package com.taltazo.rubbish_classification.ui.fragment.fingerpost;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taltazo.rubbish_classification.R;

public class HarmfulRubbishFragment extends RubbishFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRubbishType(R.drawable.icon_harmful);

        setRubbishTitle("有害垃圾");

        setRubbishText("指废电池、废灯管、废药品、废油漆及其容器等对人体健康或者自然环境造成直接或潜在危害的生活废弃物");

        setRequireText("1、投放时请注意轻放\n2、易破损的请连带包装或包裹后轻放\n3、如易挥发，请密封后投放");

        // The cached base view may already hold tags from an earlier onViewCreated, so they are
        // removed before adding.
        clearRubbishTag();

        addRubbishTag(createRubbishTag("废电池"));
        addRubbishTag(createRubbishTag("温度计"));
        addRubbishTag(createRubbishTag("油漆桶"));
        addRubbishTag(createRubbishTag("银光灯管"));
        addRubbishTag(createRubbishTag("废药品"));
        addRubbishTag(createRubbishTag("杀虫剂"));
        addRubbishTag(createRubbishTag("医用纱布"));
        addRubbishTag(createRubbishTag("医用棉签"));
        addRubbishTag(createRubbishTag("创可贴"));
        addRubbishTag(createRubbishTag("酒精调色板"));

        // Spoken text for the tag area; it must list the same items as the addRubbishTag calls
        // above.
        setRubbishTags("废电池，温度计，油漆桶，银光灯管，废药品，杀虫剂，医用纱布，医用棉签，创可贴，酒精调色板");
    }
}
