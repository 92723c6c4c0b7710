/*
 * Contract for turning a matched date's raw day, month and year strings into a date entity.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator;

import com.huawei.texttospeech.frontend.services.entities.DateEntity;

public interface DateEntityCreator<TDateEntity extends DateEntity> {

    TDateEntity createDateEntity(String day, String month, String year);
}
