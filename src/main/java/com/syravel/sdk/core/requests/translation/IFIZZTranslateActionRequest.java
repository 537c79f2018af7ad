/*
 * Marker type for translate-action requests that adds nothing beyond the generic request contract.
 */
package com.syravel.sdk.core.requests.translation;

import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZTranslateActionRequest extends IFIZZRequest<IFIZZTranslateActionRequest> {
}
