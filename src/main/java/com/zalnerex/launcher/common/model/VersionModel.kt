/*
 * Model that adds nothing to the local version source and is resolved through ModelFactory.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.source.VersionDataSource
import com.zalnerex.launcher.router.anno.Model

@Model(path = "/common/data/VersionModelImpl")
interface VersionModel : VersionDataSource.Local
