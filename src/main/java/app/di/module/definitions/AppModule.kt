/*
 * Registers Koin definitions: a shared data source, three repositories and three view models,
 * exported as one list.
 */
package app.di.module.definitions

import app.data.repository.feedback.FeedbackRepository
import app.data.repository.impl.DataSource
import app.data.repository.impl.UrlgRepository
import app.data.repository.impl.UrlhRepository
import com.aldavel.dgt.fhfd.URLG
import com.aldavel.dgt.fhfd.URLH
import com.aldavel.dgt.fhfd.URLI
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val singleModule = module {
    // Each single instance is created on first request and then reused.
    single {
        DataSource()
    }
    single {
        FeedbackRepository(get())
    }
    single {
        UrlgRepository(get())
    }
    single {
        UrlhRepository(get())
    }
}


private val factoryModule = module {
    // Each viewModel definition gives a fresh instance per owning screen scope instead of one
    // shared object.
    viewModel {
        URLI(get())
    }
    viewModel {
        URLG(get())
    }
    viewModel {
        URLH(get())
    }
}

/**
 * List order doesn't matter, because Koin resolves dependencies lazily when they are requested.
 */
val modules = listOf(factoryModule, singleModule)
