/*
 * Model interface that adds nothing to the local notification source and is resolved through
 * ModelFactory.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.source.NotificationDataSource
import com.zalnerex.launcher.router.anno.Model

@Model(path = "/common/data/NotificationModelImpl")
interface NotificationModel : NotificationDataSource.Local
