/*
 * Contract between the party screen and its presenter for four server calls: listing rooms by
 * page, creating a room from a name, type and image URL, joining a room by show id and room id,
 * and uploading an image. Each presenter method has a matching view callback for its result.
 * bindLifecycle supplies the transformer that binds requests to the view.
 */
package com.welbelix.sns.main.tab2;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.PartyEntity;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface PartyContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void room_get_list(BaseListEntity result);

        void room_create_room(PartyEntity partyEntity);

        void room_join_room();

        void files_upload(UploadEntity uploadEntity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void room_get_list(final String page);

        public abstract void room_create_room(final String name, final String type, final String imageUrl);

        /**
         * The matching view callback takes no data, so only success is reported for a join.
         */
        public abstract void room_join_room(final String showId,final String roomId);

        /**
         * Takes a local image path, and the resulting UploadEntity arrives through
         * View.files_upload.
         */
        public abstract void files_upload(final String imagePath);
    }
}
